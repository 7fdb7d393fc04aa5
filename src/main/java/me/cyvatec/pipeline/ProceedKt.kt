@file:JvmName("ProceedKt")

package me.cyvatec.pipeline

import me.cyvatec.pipeline.context.MutablePipelineContext
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.mutablePipelineContextOf
import me.cyvatec.pipeline.context.plus
import me.cyvatec.pipeline.context.remove
import me.cyvatec.pipeline.context.require
import me.cyvatec.pipeline.phase.PipelinePhase
import me.cyvatec.pipeline.phase.proceed

/**
 * Runs the phases on the pipeline subject plus the given context, then writes the result back into
 * that same context, including when a signal ends the run early.
 */
public suspend fun Pipeline.proceedIn(context: MutablePipelineContext) {
    val input: PipelineContext = subject + context.toPipelineContext()
    // The pipeline context must hold a phase list; with an empty list the input is passed back
    // unchanged.
    val phases: List<PipelinePhase> = this.context.require(PipelinePhaseList)
    var output: PipelineContext = input
    for (phase in phases) {
        // A Return signal stops the phases; the signal itself is dropped from the result
        if (PipelineSignal.Return in output) {
            output = mutablePipelineContextOf(output)
                .apply { remove(PipelineSignal.Return) }
                .toPipelineContext()
            break
        }
        // Unlike Return, a Throw signal is left in the output so the caller can see it.
        if (PipelineSignal.Throw in output) break
        output = phase.proceed(output) ?: output
    }
    // A Return set by the last phase is dropped as well
    if (phases.isNotEmpty() && PipelineSignal.Return in output) {
        output = mutablePipelineContextOf(output).apply { remove(PipelineSignal.Return) }.toPipelineContext()
    }
    context.takeFrom(output)
}

public suspend inline fun Pipeline.proceed(block: MutablePipelineContext.() -> Unit): PipelineContext {
    // The block fills a fresh context, which is added after the pipeline's subject.
    val input: PipelineContext = subject + mutablePipelineContextOf(PipelineContext.Empty).apply(block).toPipelineContext()
    val phases: List<PipelinePhase> = this.context.require(PipelinePhaseList)
    var output: PipelineContext = input
    for (phase in phases) {
        // A Return signal stops the phases; the signal itself is dropped from the result
        if (PipelineSignal.Return in output) {
            return mutablePipelineContextOf(output)
                .apply { remove(PipelineSignal.Return) }
                .toPipelineContext()
        }
        if (PipelineSignal.Throw in output) return output
        output = phase.proceed(output) ?: output
    }
    // A Return set by the last phase is dropped as well
    if (phases.isNotEmpty() && PipelineSignal.Return in output) {
        return mutablePipelineContextOf(output).apply { remove(PipelineSignal.Return) }.toPipelineContext()
    }
    return output
}

public suspend inline fun Pipeline.proceed(
    subject: PipelineContext = PipelineContext.Empty,
    block: MutablePipelineContext.() -> Unit = {},
): PipelineContext {
    // this.subject is the pipeline's own subject; the parameter seeds the context the block edits.
    val input: PipelineContext = this.subject + mutablePipelineContextOf(subject).apply(block).toPipelineContext()
    val phases: List<PipelinePhase> = this.context.require(PipelinePhaseList)
    var output: PipelineContext = input
    for (phase in phases) {
        // A Return signal stops the phases; the signal itself is dropped from the result
        if (PipelineSignal.Return in output) {
            return mutablePipelineContextOf(output)
                .apply { remove(PipelineSignal.Return) }
                .toPipelineContext()
        }
        if (PipelineSignal.Throw in output) return output
        output = phase.proceed(output) ?: output
    }
    // A Return set by the last phase is dropped as well
    if (phases.isNotEmpty() && PipelineSignal.Return in output) {
        return mutablePipelineContextOf(output).apply { remove(PipelineSignal.Return) }.toPipelineContext()
    }
    return output
}
