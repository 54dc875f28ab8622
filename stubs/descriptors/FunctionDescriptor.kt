// kotlin-reflect's function descriptor, under ParameterChecker's shrunk name.
package descriptors

typealias FunctionDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
