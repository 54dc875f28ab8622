// kotlin-reflect's default-value test, under ParameterChecker's shrunk name.
package descriptorutil

import descriptorimpl.ServerInfo
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

fun ServerInfo.declaresDefaultValue() = DescriptorUtilsKt.declaresOrInheritsDefaultValue(this)
