/*
 * Runs a two-phase greeting pipeline and prints the resulting context. The subject seeds Greeting
 * with "pipeline", greet turns it into "Hello, pipeline" and shout into "HELLO, PIPELINE!".
 */
package me.cyvatec.pipeline.example

import me.cyvatec.pipeline.buildPipeline
import me.cyvatec.pipeline.context.PipelineElement
import me.cyvatec.pipeline.context.pipelineContextOf
import me.cyvatec.pipeline.context.require
import me.cyvatec.pipeline.context.set
import me.cyvatec.pipeline.phase.buildPipelinePhase
import me.cyvatec.pipeline.phase.name
import me.cyvatec.pipeline.phase.runnable
import me.cyvatec.pipeline.phases
import me.cyvatec.pipeline.proceed
import me.cyvatec.pipeline.subject.subject

object Greeting : PipelineElement<String>

suspend fun main() {
    val pipeline = buildPipeline {
        // Order matters: with shout first the result would be "Hello, PIPELINE!" instead.
        phases = listOf(
            buildPipelinePhase {
                name = "greet"
                // require fails if Greeting is missing; here the subject supplies it.
                runnable { this[Greeting] = "Hello, " + require(Greeting) }
            },
            buildPipelinePhase {
                name = "shout"
                runnable { this[Greeting] = require(Greeting).uppercase() + "!" }
            },
        )
        context.subject = pipelineContextOf(Greeting, "pipeline")
    }
    println(pipeline.proceed { })
}
