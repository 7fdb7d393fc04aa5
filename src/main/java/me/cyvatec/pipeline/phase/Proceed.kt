package me.cyvatec.pipeline.phase

import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.require
import me.cyvatec.pipeline.phase.base.PipelinePhaseBase

/**
 * Fetches the runnable from the phase's own context and hands it the subject; a null result is
 * passed through.
 */
suspend fun PipelinePhase.proceed(subject: PipelineContext): PipelineContext? =
    context.require(PipelinePhaseBase.Runnable).proceed(subject)
