/*
 * Top-level helpers that create a Pipeline by running a builder block over a base pipeline's
 * context, or over defaults when none is given.
 */
package me.cyvatec.pipeline

public inline fun buildPipeline(
    base: Pipeline? = null,
    block: PipelineBuilder.() -> Unit = {}
): Pipeline =
    PipelineBuilder.of(base?.context).apply(block).build()

public inline fun Pipeline?.build(
    block: PipelineBuilder.() -> Unit = {}
): Pipeline =
    PipelineBuilder.of(this?.context).apply(block).build()
