package me.cyvatec.pipeline.context

/**
 * Creates pipeline context with a single element
 */
public fun <T> pipelineContextOf(element: PipelineElement<T>, value: T?): PipelineContext =
    SingleElementPipelineContext(element, value)
