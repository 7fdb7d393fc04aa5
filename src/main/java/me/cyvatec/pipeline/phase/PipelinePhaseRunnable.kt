/*
 * A phase's work is a PipelinePhaseRunnable stored in its context under
 * PipelinePhaseBase.Runnable; runnable installs one built from a block that edits a mutable copy
 * of the subject context.
 */
package me.cyvatec.pipeline.phase

import me.cyvatec.pipeline.context.MutablePipelineContext
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.build
import me.cyvatec.pipeline.context.set
import me.cyvatec.pipeline.phase.base.PipelinePhaseBase

fun interface PipelinePhaseRunnable {
    suspend fun proceed(context: PipelineContext): PipelineContext?
}

fun PipelinePhaseBuilder.runnable(block: suspend MutablePipelineContext.() -> Unit) {
    context[PipelinePhaseBase.Runnable] = object : PipelinePhaseRunnable {
        // The subject passed in shadows the builder's context, so the block edits the subject, not
        // the phase's own settings.
        override suspend fun proceed(context: PipelineContext): PipelineContext {
            return context.build {
                block()
            }
        }

        override fun toString(): String = "PipelinePhaseRunnable { /* code */ }"
    }
}
