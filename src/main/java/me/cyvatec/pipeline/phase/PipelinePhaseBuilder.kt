package me.cyvatec.pipeline.phase

import me.cyvatec.pipeline.annotation.PipelineDsl
import me.cyvatec.pipeline.context.MutablePipelineContext
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.mutablePipelineContextOf

/**
 * Allows creating pipeline phase with custom context elements.
 */
@PipelineDsl
public interface PipelinePhaseBuilder {
    /** Current context. */
    public val context: MutablePipelineContext

    public companion object {
        /** Returns builder of a phase with the given [context] (or empty). */
        public fun of(context: PipelineContext? = null): PipelinePhaseBuilder = object : PipelinePhaseBuilder {
            // A null context falls back to PipelinePhaseBuilder's empty default, so context is
            // never null and the block can always add, override or remove elements before build
            // converts it back.
            override val context = mutablePipelineContextOf(context ?: PipelineContext.Empty)
            override fun toString(): String = "PipelinePhaseBuilder(context=$context)"
        }
    }
}

/**
 * Returns pipeline phase from the builder's context.
 */
public fun PipelinePhaseBuilder.build(): PipelinePhase = PipelinePhase.of(context.toPipelineContext())
