/*
 * Builder holding the mutable context that pipeline DSL blocks edit. The companion's of creates an
 * anonymous instance whose context comes from the given context, or from a default when none is
 * passed.
 */
package me.cyvatec.pipeline

import me.cyvatec.pipeline.annotation.PipelineDsl
import me.cyvatec.pipeline.context.MutablePipelineContext
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.mutablePipelineContextOf
import me.cyvatec.pipeline.context.set

@PipelineDsl
public interface PipelineBuilder {
    public var context: MutablePipelineContext

    public companion object {
        /**
         * Fallback used by of when it is called with null; the block seeds PipelinePhaseList with
         * an empty list.
         */
        private val default = mutablePipelineContextOf(PipelineContext.Empty).run {
            set(PipelinePhaseList, listOf())

            context
        }

        public fun of(context: PipelineContext? = null): PipelineBuilder =
            object : PipelineBuilder {

                // A null argument falls back to default, so a fresh builder still carries a phase
                // list.
                override var context: MutablePipelineContext =
                    mutablePipelineContextOf(context ?: default)

                override fun toString(): String = "PipelineBuilder(context=$context)"
            }
    }
}
