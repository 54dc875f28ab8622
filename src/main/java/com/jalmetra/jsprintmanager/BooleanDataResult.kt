/*
 * Serializable wrapper around one boolean, which is false when the field is absent.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class BooleanDataResult(val data: Boolean = false)
