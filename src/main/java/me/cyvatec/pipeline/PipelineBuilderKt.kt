/*
 * Turns the builder's mutable context into a PipelineContext and wraps it in a Pipeline.
 */
package me.cyvatec.pipeline

import me.cyvatec.pipeline.context.toPipelineContext

public fun PipelineBuilder.build(): Pipeline =
    Pipeline.of(context.toPipelineContext())
