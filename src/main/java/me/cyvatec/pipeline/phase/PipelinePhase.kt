/*
 * A phase is a thin wrapper around a PipelineContext, and everything it holds, such as its name
 * and runnable, is read from that context. The two build functions start a Builder, seeded with an
 * existing phase's context when one is given, apply the caller's block to it, then return the
 * result of build().
 */
package me.cyvatec.pipeline.phase

import me.cyvatec.pipeline.context.PipelineContext

public interface PipelinePhase {
    public val context: PipelineContext

    /** A [PipelinePhaseBuilder] made with a constructor. */
    public class Builder(context: PipelineContext? = null) : PipelinePhaseBuilder by PipelinePhaseBuilder.of(context)

    public companion object {
        /**
         * The anonymous phase keeps the given context as is and shows it in toString.
         */
        public fun of(context: PipelineContext): PipelinePhase = object : PipelinePhase {
            override val context = context
            override fun toString(): String = "PipelinePhase(context=$context)"
        }
    }
}

inline fun buildPipelinePhase(from: PipelinePhase? = null, block: PipelinePhase.Builder.() -> Unit): PipelinePhase {
    // A null source passes no context to the Builder; otherwise the source phase's context seeds
    // it.
    val builder = if (from == null) PipelinePhase.Builder() else PipelinePhase.Builder(from.context)

    block(builder)

    return builder.build()
}

/**
 * Same steps as buildPipelinePhase, with the nullable receiver as the source phase.
 */
inline fun PipelinePhase?.build(block: PipelinePhase.Builder.() -> Unit): PipelinePhase {
    val builder = if (this == null) PipelinePhase.Builder() else PipelinePhase.Builder(this.context)

    block(builder)

    return builder.build()
}
