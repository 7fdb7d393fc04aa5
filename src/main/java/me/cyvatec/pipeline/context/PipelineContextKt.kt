/*
 * Helpers for reading, writing and combining contexts. The require functions test presence with
 * contains rather than a null check, so an element stored with a null value passes and returns
 * null, while a missing one throws IllegalStateException. Setting and removing act on the mutable
 * map directly.
 */
@file:JvmName("PipelineContextKt")

package me.cyvatec.pipeline.context

import me.cyvatec.pipeline.plugin.PipelinePlugin

@Suppress("UNCHECKED_CAST")
public inline fun <T> PipelineContext.require(
    element: PipelineElement<T>,
    message: () -> String = {
        "Element '${element.name}' is required. Context: $this"
    }
): T {
    check(element in this) { message() }
    return get(element) as T
}

@Suppress("UNCHECKED_CAST")
public inline fun <T> PipelineContext.require(
    element: PipelineElement<T>,
    plugin: PipelinePlugin
): T {
    // The message names the plugin and includes the context.
    check(element in this) {
        "Plugin '${plugin.name}' is required to be installed. $context"
    }
    return get(element) as T
}

/**
 * Passing null still stores the element, so contains reports it afterwards.
 */
public operator fun <T> MutablePipelineContext.set(element: PipelineElement<T>, value: T?) {
    takeFrom(pipelineContextOf(element, value))
}

/**
 * Deletes the entry itself, unlike setting null.
 */
public fun MutablePipelineContext.remove(element: PipelineElement<*>) {
    (this as MutableElementsPipelineContext).elements.remove(element)
}

/**
 * Elements of both contexts; where both hold an element, [other]'s value wins.
 */
public operator fun PipelineContext.plus(other: PipelineContext): PipelineContext =
    ElementsPipelineContext(elements + other.elements)

/**
 * A mutable context gives its immutable snapshot, any other context itself.
 */
public fun PipelineContext.toPipelineContext(): PipelineContext =
    if (this is MutablePipelineContext) toPipelineContext() else this
