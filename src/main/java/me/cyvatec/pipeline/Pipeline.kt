package me.cyvatec.pipeline

import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.subject.PipelineSubject

public interface Pipeline {
    public val context: PipelineContext

    public companion object {
        public fun of(context: PipelineContext): Pipeline = object : Pipeline {
            override val context = context
            override fun toString(): String = "Pipeline(context=$context)"
        }
    }
}

/**
 * The context stored under [PipelineSubject] in the pipeline's context, or Empty when there is none.
 */
public val Pipeline.subject: PipelineContext
    get() = context[PipelineSubject] ?: PipelineContext.Empty
