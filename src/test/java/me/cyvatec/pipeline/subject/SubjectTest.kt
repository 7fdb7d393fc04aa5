/*
 * Checks reading and setting the subject of a mutable context, including copying a value into the
 * subject from another of its elements.
 */
package me.cyvatec.pipeline.subject

import me.cyvatec.pipeline.context.Key
import me.cyvatec.pipeline.context.Other
import me.cyvatec.pipeline.context.PipelineContext
import me.cyvatec.pipeline.context.PipelineElement
import me.cyvatec.pipeline.context.mutablePipelineContextOf
import me.cyvatec.pipeline.context.pipelineContextOf
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class SubjectTest {
    @Test
    fun `gives a context a subject`() {
        val context = mutablePipelineContextOf(PipelineContext.Empty)
        assertSame(PipelineContext.Empty, context.subject)
        // Unlike the mutable context above, Empty itself throws when its subject is read.
        assertFailsWith<IllegalStateException> { PipelineContext.Empty.subject }

        context.setSubject(Key, "a")
        // Other takes the subject's Key value, "a".
        context.setSubject(Other, from = Key)
        assertEquals("a", context.toPipelineContext().subject[Other])
        // From an element the subject lacks, Other stays present but becomes null, and Key keeps
        // "a".
        context.setSubject(Other, from = object : PipelineElement<String> {})
        assertEquals("a", context.subject[Key])
        assertTrue(Other in context.subject)
        assertNull(context.subject[Other])

        // This assignment fails and the subject set earlier, with Key "a", is kept.
        assertFailsWith<IllegalStateException> { context.subject = mutablePipelineContextOf(pipelineContextOf(Key, "b")) }
        assertEquals("a", context.subject[Key])
    }
}
