package me.cyvatec.pipeline.phase

/**
 * A null from uses the no-argument builder; otherwise block starts from from's context entries.
 */
inline fun buildPipelinePhase(from: PipelinePhase? = null, block: PipelinePhase.Builder.() -> Unit): PipelinePhase {
    val builder = if (from == null) PipelinePhase.Builder() else PipelinePhase.Builder(from.context)

    block(builder)

    return builder.build()
}

inline fun PipelinePhase?.build(block: PipelinePhase.Builder.() -> Unit): PipelinePhase {
    val builder = if (this == null) PipelinePhase.Builder() else PipelinePhase.Builder(this.context)

    block(builder)

    return builder.build()
}
