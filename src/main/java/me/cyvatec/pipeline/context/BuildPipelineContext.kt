package me.cyvatec.pipeline.context

/**
 * Immutable builder function. Creates [PipelineContext] from [PipelineElement]s
 */
public inline fun buildPipelineContext(
    context: PipelineContext? = null,
    block: MutablePipelineContext.() -> Unit = {}
): PipelineContext =
    (context ?: PipelineContext.Empty)
        .let(::mutablePipelineContextOf)
        .apply(block)
        .toPipelineContext()

/**
 * Immutable builder function. Creates [PipelineContext] from [PipelineElement]s
 */
public inline fun PipelineContext?.build(
    block: MutablePipelineContext.() -> Unit
): PipelineContext =
    buildPipelineContext(this, block)
