/*
 * Key whose value is a nested context holding the subject's own elements.
 */
package me.cyvatec.pipeline.subject

import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.PipelineElement

public object PipelineSubject : PipelineElement<PipelineContext>
