/*
 * Holds the element keys a phase's context uses for the phase's name and its runnable.
 */
package me.cyvatec.pipeline.phase.base

import me.cyvatec.pipeline.context.PipelineElement
import me.cyvatec.pipeline.phase.PipelinePhaseRunnable

/**
 * Elements of a phase's context.
 */
public object PipelinePhaseBase {
    public object Name : PipelineElement<String>

    public object Runnable : PipelineElement<PipelinePhaseRunnable>
}
