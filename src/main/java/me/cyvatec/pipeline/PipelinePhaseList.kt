/*
 * Key under which a pipeline context stores its list of phases.
 */
package me.cyvatec.pipeline

import me.cyvatec.pipeline.context.PipelineElement
import me.cyvatec.pipeline.phase.PipelinePhase

public object PipelinePhaseList : PipelineElement<List<PipelinePhase>>
