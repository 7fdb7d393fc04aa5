package me.cyvatec.pipeline

import me.cyvatec.pipeline.context.PipelineElement

/**
 * Elements that stop a pipeline's run: Return is dropped from the result, Throw stays in it.
 */
public object PipelineSignal {
    public object Return : PipelineElement<Unit>

    public object Throw : PipelineElement<Throwable>
}
