@file:JvmName("PipelineContextKt")

package me.cyvatec.pipeline.context

import me.cyvatec.pipeline.plugin.PipelinePlugin

@Suppress("UNCHECKED_CAST")
public inline fun <T> PipelineContext.require(
    element: PipelineElement<T>,
    message: () -> String = {
        "Element '${element.name}' is required. Context: $this"
    }
): T {
    // Presence is checked, not the value: an element stored with null passes and returns null
    // through the unchecked cast.
    check(element in this) { message() }
    return get(element) as T
}

@Suppress("UNCHECKED_CAST")
public inline fun <T> PipelineContext.require(
    element: PipelineElement<T>,
    plugin: PipelinePlugin
): T {
    check(element in this) {
        "Plugin '${plugin.name}' is required to be installed. $context"
    }
    return get(element) as T
}
