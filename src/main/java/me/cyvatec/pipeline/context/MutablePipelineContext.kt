package me.cyvatec.pipeline.context

public sealed interface MutablePipelineContext : PipelineContext {

    override val context: MutablePipelineContext
        get() = this

    /**
     * Updates current context with other provided context
     */
    public fun takeFrom(context: PipelineContext)

    public fun toPipelineContext(): PipelineContext

    /**
     * Membership and lookup both go through toPipelineContext(), so they answer from the same
     * view.
     */
    override fun contains(element: PipelineElement<*>): Boolean =
        element in toPipelineContext()

    override fun <T> get(element: PipelineElement<T>): T? =
        toPipelineContext().get(element)
}
