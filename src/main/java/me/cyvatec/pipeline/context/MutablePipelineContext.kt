/*
 * Defines a mutable context backed by an insertion-ordered map, plus a factory that copies an
 * existing context into it. Writes go straight into the map through takeFrom, while reads and
 * toString use a fresh immutable snapshot, so each lookup sees the current contents.
 */
package me.cyvatec.pipeline.context

public sealed interface MutablePipelineContext : PipelineContext {

    override val context: MutablePipelineContext
        get() = this

    /**
     * Updates current context with other provided context
     */
    public fun takeFrom(context: PipelineContext)

    /**
     * Copies the current map, so the returned context does not change with later writes.
     */
    public fun toPipelineContext(): PipelineContext

    override fun contains(element: PipelineElement<*>): Boolean =
        element in toPipelineContext()

    override fun <T> get(element: PipelineElement<T>): T? =
        toPipelineContext().get(element)
}

/**
 * Creates a mutable context holding the elements of [context], which later changes leave as it is.
 */
public fun mutablePipelineContextOf(context: PipelineContext): MutablePipelineContext =
    MutableElementsPipelineContext(LinkedHashMap(context.elements))

internal class MutableElementsPipelineContext(
    val elements: MutableMap<PipelineElement<*>, Any?>
) : MutablePipelineContext {
    // For an element held by both, the incoming value replaces the existing one.
    override fun takeFrom(context: PipelineContext) {
        elements.putAll(context.elements)
    }

    override fun toPipelineContext(): PipelineContext = ElementsPipelineContext(elements.toMap())

    override fun toString(): String = toPipelineContext().toString()
}

/**
 * Gives the backing map of either implementation without copying it.
 */
internal val PipelineContext.elements: Map<PipelineElement<*>, Any?>
    get() = when (this) {
        is ElementsPipelineContext -> elements
        is MutableElementsPipelineContext -> elements
    }
