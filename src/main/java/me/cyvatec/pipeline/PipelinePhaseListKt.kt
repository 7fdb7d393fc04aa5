/*
 * Exposes the list stored under PipelinePhaseList as phases on builders and pipelines; reading
 * requires that key to be present.
 */
package me.cyvatec.pipeline

import me.cyvatec.pipeline.context.require
import me.cyvatec.pipeline.context.set
import me.cyvatec.pipeline.phase.PipelinePhase

public inline var PipelineBuilder.phases: List<PipelinePhase>
    get() = context.require(PipelinePhaseList)
    set(value: List<PipelinePhase>) {
        // Assigning replaces the whole list rather than appending to it.
        context[PipelinePhaseList] = value
    }

public inline val Pipeline.phases: List<PipelinePhase>
    get() = context.require(PipelinePhaseList)
