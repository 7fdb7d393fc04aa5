/*
 * Checks how pipelines are built from phases and a subject context, extended by copying, and run
 * through proceed and proceedIn. Each append phase adds its text to the Key value. The final Key
 * therefore shows which phases ran and in what order. The Return and Throw signals are checked for
 * where they stop a run and whether they remain in the result.
 */
package me.cyvatec.pipeline

import kotlinx.coroutines.runBlocking
import me.cyvatec.pipeline.context.Key
import me.cyvatec.pipeline.context.Other
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.mutablePipelineContextOf
import me.cyvatec.pipeline.context.pipelineContextOf
import me.cyvatec.pipeline.context.set
import me.cyvatec.pipeline.phase.buildPipelinePhase
import me.cyvatec.pipeline.phase.name
import me.cyvatec.pipeline.phase.runnable
import me.cyvatec.pipeline.subject.subject
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

class PipelineTest {
    /**
     * Phase named after text whose runnable appends text to Key, so append("a") turns Key "s" into
     * "sa".
     */
    private fun append(text: String) = buildPipelinePhase {
        name = text
        runnable { this[Key] = this[Key] + text }
    }

    @Test
    fun `builds a pipeline`() {
        val pipeline = buildPipeline {
            phases = listOf(append("a"))
            context.subject = pipelineContextOf(Key, "s")
        }
        // Extending with build leaves the original pipeline's phases as ["a"], while the copy gets
        // ["a", "b"] and keeps the subject.
        val longer = pipeline.build { phases = phases + append("b") }
        assertEquals(listOf("a"), pipeline.phases.map { it.name })
        assertEquals(listOf("a", "b"), longer.phases.map { it.name })
        assertEquals("s", longer.subject[Key])
        assertEquals(listOf(), null.build().phases)
        assertSame(PipelineContext.Empty, buildPipeline().subject)
        // A builder over a context without phases throws when phases is read.
        assertFailsWith<IllegalStateException> { PipelineBuilder.of(PipelineContext.Empty).phases }
    }

    @Test
    fun `runs a pipeline`() = runBlocking {
        val pipeline = buildPipeline {
            phases = listOf(append("a"), append("b"))
            context.subject = pipelineContextOf(Key, "s")
        }
        // The subject seeds Key with "s", then a and b append in order, giving "sab".
        assertEquals("sab", pipeline.proceed { }[Key])
        // The block's Key "c" wins over the subject's "s" before the phases append, and the passed
        // context's Other does not change that.
        assertEquals("cab", pipeline.proceed(pipelineContextOf(Other, "o")) { this[Key] = "c" }[Key])
        val into = mutablePipelineContextOf(pipelineContextOf(Other, "o"))
        // proceedIn writes the result into the given mutable context, which keeps its own Other
        // "o" next to Key "sab".
        pipeline.proceedIn(into)
        assertEquals("sab", into[Key])
        assertEquals("o", into[Other])
        assertEquals("x", buildPipeline().proceed { this[Key] = "x" }[Key])

        // Setting Return stops the run, so b is skipped and Key is "sa". The signal is gone from
        // the result.
        val stop = buildPipelinePhase { runnable { this[PipelineSignal.Return] = Unit } }
        val returned = pipeline.build { phases = listOf(append("a"), stop, append("b")) }.proceed { }
        assertEquals("sa", returned[Key])
        assertFalse(PipelineSignal.Return in returned)
        val last = pipeline.build { phases = listOf(append("a"), stop) }
        assertFalse(PipelineSignal.Return in last.proceed { })
        // Return set by the last phase is also dropped, through proceed with and without a start
        // context and through proceedIn.
        assertFalse(PipelineSignal.Return in last.proceed(PipelineContext.Empty) { })
        val lastInto = mutablePipelineContextOf(PipelineContext.Empty).also { last.proceedIn(it) }
        assertFalse(PipelineSignal.Return in lastInto)

        // Throw also stops the run before b, so Key stays "s", but unlike Return the signal stays
        // in the result.
        val fail = buildPipelinePhase { runnable { this[PipelineSignal.Throw] = IllegalStateException() } }
        val thrown = pipeline.build { phases = listOf(fail, append("b")) }.proceed { }
        assertEquals("s", thrown[Key])
        assertTrue(PipelineSignal.Throw in thrown)
    }
}
