package me.cyvatec.pipeline.context

/**
 * Typed elements under [PipelineElement] keys. An element stored with null is present.
 */
public sealed interface PipelineContext {
    public val context: PipelineContext
        get() = this

    public operator fun contains(element: PipelineElement<*>): Boolean

    public operator fun <T> get(element: PipelineElement<T>): T?

    public companion object {
        /** The context without elements. */
        public val Empty: PipelineContext = ElementsPipelineContext(emptyMap())
    }
}

/**
 * Immutable context over its [elements], printed as `name=value` pairs.
 */
internal open class ElementsPipelineContext(val elements: Map<PipelineElement<*>, Any?>) : PipelineContext {
    override fun contains(element: PipelineElement<*>): Boolean = element in elements

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(element: PipelineElement<T>): T? = elements[element] as T?

    override fun toString(): String =
        elements.entries.joinToString(prefix = "PipelineContext(", postfix = ")") { (element, value) ->
            "${element.name}=$value"
        }
}
