/*
 * Checks that building, copying, merging and requiring context elements keep the base context
 * unchanged and treat an element stored with null as present.
 */
package me.cyvatec.pipeline.context

import me.cyvatec.pipeline.plugin.PipelinePlugin
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * Test elements, also used by the pipeline, phase and subject tests.
 */
object Key : PipelineElement<String>
object Other : PipelineElement<String>

class ContextTest {
    @Test
    fun `builds and edits a context without changing its base`() {
        val base = pipelineContextOf(Key, "a")
        // Built from base as a copy: removing Key and adding Other here leaves base holding only
        // Key "a".
        val built = buildPipelineContext(base) {
            set(Other, "b")
            remove(Key)
        }
        assertEquals("a", base[Key])
        assertFalse(Other in base)
        assertFalse(Key in built)
        assertEquals("b", built[Other])
        assertEquals("c", null.build { this[Key] = "c" }[Key])

        val mutable = mutablePipelineContextOf(base)
        mutable[Key] = null
        // The snapshot keeps Key as present with a null value and does not see Other added to the
        // mutable context afterwards.
        val snapshot = mutable.toPipelineContext()
        mutable.takeFrom(pipelineContextOf(Other, "d"))
        assertTrue(Key in snapshot)
        assertNull(snapshot[Key])
        assertFalse(Other in snapshot)
        assertEquals("d", mutable[Other])
        assertEquals("a", base[Key])

        // On a shared element the right side wins, so Key "a" becomes "e".
        val sum = base + buildPipelineContext { set(Key, "e"); set(Other, "f") }
        assertEquals("e", sum[Key])
        assertEquals("f", sum[Other])
    }

    @Test
    fun `requires an element`() {
        val context = buildPipelineContext { set(Key, "a"); set(Other, null) }
        assertEquals("a", context.require(Key))
        // require returns null for an element stored with null instead of failing as it does for
        // an absent one.
        assertNull(context.require(Other))

        val absent = assertFailsWith<IllegalStateException> { PipelineContext.Empty.require(Key) }
        assertEquals("Element 'Key' is required. Context: PipelineContext()", absent.message)
        val message = assertFailsWith<IllegalStateException> { pipelineContextOf(Other, "b").require(Key) { "no key" } }
        assertEquals("no key", message.message)
        val plugin = object : PipelinePlugin {
            override val name = "Keys"
        }
        val byPlugin = assertFailsWith<IllegalStateException> { pipelineContextOf(Other, "b").require(Key, plugin) }
        assertEquals("Plugin 'Keys' is required to be installed. PipelineContext(Other=b)", byPlugin.message)
    }
}
