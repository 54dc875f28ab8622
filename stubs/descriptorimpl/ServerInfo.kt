// kotlin-reflect's value parameter descriptor, under ParameterChecker's shrunk name.
package descriptorimpl

typealias ServerInfo = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
