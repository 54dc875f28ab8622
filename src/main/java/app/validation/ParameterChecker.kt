package app.validation

import descriptorimpl.ServerInfo
import descriptors.FunctionDescriptor
import descriptorutil.declaresDefaultValue

/**
 * Returns an error message for a failing function and null when it passes.
 */
object ParameterChecker : (FunctionDescriptor) -> String? {

    override fun invoke(function: FunctionDescriptor): String? {

        // An empty parameter list yields null here, so it is reported as failing too.
        val lastIsOk = function.valueParameters.lastOrNull()?.let {
            !it.declaresDefaultValue() && (it as ServerInfo).varargElementType == null
        } ?: false

        return if (!lastIsOk) "last parameter should not have a default value or be a vararg" else null
    }
}
