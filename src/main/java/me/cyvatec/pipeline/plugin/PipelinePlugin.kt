package me.cyvatec.pipeline.plugin

/**
 * A plugin, named in the message of `require(element, plugin)` when its element is missing.
 */
public interface PipelinePlugin {
    public val name: String
}
