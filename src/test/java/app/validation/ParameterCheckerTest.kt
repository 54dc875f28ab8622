/*
 * Checks ParameterChecker against functions of four shapes. Only the one whose last parameter has
 * no default and is not a vararg yields null. The others, including the one with no parameters at
 * all, yield the message.
 */
package app.validation

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import org.junit.Assert.*
import org.junit.Test

class ParameterCheckerTest {
    class Functions {
        fun plain(a: Int, b: String) {}
        fun withDefault(a: Int, b: String = "") {}
        fun withVararg(a: Int, vararg b: String) {}
        fun none() {}
    }

    private fun check(name: String): String? {
        val function = Functions::class.members.single { it.name == name }
        // Reads the function's descriptor by calling getDescriptor reflectively on the reflection
        // object that describes the function.
        return ParameterChecker(function.javaClass.getMethod("getDescriptor").invoke(function) as FunctionDescriptor)
    }

    @Test
    fun onlyAPlainLastParameterPasses() {
        assertNull(check("plain"))
        for (name in listOf("withDefault", "withVararg", "none")) {
            assertEquals(name, "last parameter should not have a default value or be a vararg", check(name))
        }
    }
}
