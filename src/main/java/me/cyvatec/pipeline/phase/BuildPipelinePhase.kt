package me.cyvatec.pipeline.phase

/**
 * Returns pipeline phase created from the [base] phase (or empty).
 * Allows adding, overriding, and removing context elements using
 * [PipelinePhaseBuilder] and applies it to the [base] phase.
 */
public inline fun buildPipelinePhase(
    base: PipelinePhase? = null,
    block: PipelinePhaseBuilder.() -> Unit
): PipelinePhase {
    // A null base starts the builder from an empty context, so the block sees no elements.
    val builder = PipelinePhaseBuilder.of(base?.context)
    builder.block()
    return builder.build()
}

/**
 * Returns pipeline phase created from this phase.
 * Allows adding, overriding, and removing context elements using
 * [PipelinePhaseBuilder] and applies it to this phase.
 */
public inline fun PipelinePhase?.build(
    block: PipelinePhaseBuilder.() -> Unit
): PipelinePhase {
    // Same steps as buildPipelinePhase, with this phase as base; a null receiver starts empty.
    val builder = PipelinePhaseBuilder.of(this?.context)
    builder.block()
    return builder.build()
}
