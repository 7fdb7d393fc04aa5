/*
 * Checks that phase builders copy a phase while changing its name or context, and that the name is
 * required. Running a phase writes its result to a returned context rather than the one passed in.
 */
package me.cyvatec.pipeline.phase

import kotlinx.coroutines.runBlocking
import me.cyvatec.pipeline.context.Key
import me.cyvatec.pipeline.context.Other
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.mutablePipelineContextOf
import me.cyvatec.pipeline.context.pipelineContextOf
import me.cyvatec.pipeline.context.set
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class PhaseTest {
    @Test
    fun `builds a phase`() {
        val phase = buildPipelinePhase { name = "first" }
        // The copy gets the new name while phase keeps "first".
        val renamed = buildPipelinePhase(phase) { name = "second" }
        assertEquals("first", phase.name)
        assertEquals("second", renamed.name)
        assertEquals("third", renamed.build { name = "third" }.name)
        assertEquals("second", buildPipelinePhase(from = renamed) { context[Key] = "a" }.name)
        assertEquals("second", PipelinePhase.Builder(renamed.context).build().name)
        // A phase built from nothing has no name, so reading it throws.
        assertFailsWith<IllegalStateException> { null.build { }.name }
    }

    @Test
    fun `runs a phase`() = runBlocking {
        val phase = buildPipelinePhase {
            runnable { this[Other] = this[Key] + "b" }
        }
        val input = mutablePipelineContextOf(pipelineContextOf(Key, "a"))
        val output = phase.proceed(input)!!
        assertEquals("ab", output[Other])
        assertNull(input[Other])
        // A phase with a name but no runnable cannot run.
        assertFailsWith<IllegalStateException> { buildPipelinePhase { name = "x" }.proceed(PipelineContext.Empty) }
        // Makes the runBlocking block, and so the test method, return Unit instead of the caught
        // exception.
        Unit
    }
}
