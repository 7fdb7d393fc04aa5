package me.cyvatec.pipeline.context

/**
 * Creates pipeline context with a single element
 */
public fun <T> pipelineContextOf(element: PipelineElement<T>, value: T?): PipelineContext =
    SingleElementPipelineContext(element, value)

internal class SingleElementPipelineContext<T>(element: PipelineElement<T>, value: T?) :
    ElementsPipelineContext(mapOf(element to value))
