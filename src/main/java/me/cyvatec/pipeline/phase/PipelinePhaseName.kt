/*
 * A phase's name is kept in its context under PipelinePhaseBase.Name; reading it goes through
 * require for both phases and builders.
 */
package me.cyvatec.pipeline.phase

import me.cyvatec.pipeline.context.require
import me.cyvatec.pipeline.context.set
import me.cyvatec.pipeline.phase.base.PipelinePhaseBase

val PipelinePhase.name: String
    get() = context.require(PipelinePhaseBase.Name)
var PipelinePhaseBuilder.name: String
    get() = context.require(PipelinePhaseBase.Name)
    set(value) {
        context[PipelinePhaseBase.Name] = value
    }
