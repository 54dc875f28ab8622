/*
 * Returns an error message unless a function's last value parameter exists and has neither a
 * default value nor a vararg type; a function with no parameters also fails, and null means the
 * function passes.
 */
package app.validation

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

object ParameterChecker : (FunctionDescriptor) -> String? {

    override fun invoke(function: FunctionDescriptor): String? {

        val lastIsOk = function.valueParameters.lastOrNull()?.let {
            !it.declaresDefaultValue() && it.varargElementType == null
        } ?: false

        return if (!lastIsOk) "last parameter should not have a default value or be a vararg" else null
    }
}
