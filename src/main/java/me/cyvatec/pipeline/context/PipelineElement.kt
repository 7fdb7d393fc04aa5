package me.cyvatec.pipeline.context

/**
 * Key of a [PipelineContext] element holding a value of type [T].
 */
public interface PipelineElement<T> {
    /** Printed in messages; defaults to the simple name of the element's class. */
    public val name: String
        get() = javaClass.simpleName
}
