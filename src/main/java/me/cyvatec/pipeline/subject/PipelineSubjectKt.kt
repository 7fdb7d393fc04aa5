/*
 * Reads and writes a nested subject context stored under PipelineSubject. Writes go through
 * setSubject, which builds a new subject from the current one plus one changed element and stores
 * it back as a non-mutable context. On a mutable context, reading an absent subject yields an
 * empty context. On a plain context, reading an absent subject fails.
 */
package me.cyvatec.pipeline.subject

import me.cyvatec.pipeline.context.MutablePipelineContext
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.PipelineElement
import me.cyvatec.pipeline.context.mutablePipelineContextOf
import me.cyvatec.pipeline.context.require
import me.cyvatec.pipeline.context.set

public inline fun <reified T> MutablePipelineContext.setSubject(
    element: PipelineElement<T>,
    from: PipelineElement<T>
) {
    // Copies the current subject's value for from onto element; a missing value passes null
    // through.
    setSubject(element, subject[from])
}

public inline fun <reified T> MutablePipelineContext.setSubject(
    element: PipelineElement<T>,
    value: T?
) {
    // Each call builds a new context and converts it back, because the subject setter throws on a
    // mutable context.
    subject = mutablePipelineContextOf(subject).apply {
        set(element, value)
    }.toPipelineContext()
}

// Use this accessor only if you want to fetch,
// otherwise use setSubject functions
public var MutablePipelineContext.subject: PipelineContext
    get() = get(PipelineSubject) ?: PipelineContext.Empty
    set(value) {
        // error throws IllegalStateException, so nothing is stored.
        if (value is MutablePipelineContext) {
            error("PipelineSubject must be immutable")
        }
        set(PipelineSubject, value)
    }

/**
 * Unlike the mutable-context accessor, this throws with the message below when no subject is set.
 */
public inline val PipelineContext.subject: PipelineContext
    get() = require(PipelineSubject) { "Subject is not present on current context" }
