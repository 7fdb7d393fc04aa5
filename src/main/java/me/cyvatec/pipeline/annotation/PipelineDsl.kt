package me.cyvatec.pipeline.annotation

/**
 * Marker for dsl
 */
@DslMarker
public annotation class PipelineDsl
