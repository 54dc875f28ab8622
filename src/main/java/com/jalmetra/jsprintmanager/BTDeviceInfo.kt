/*
 * Serializable description of a Bluetooth device; every field has a default, so any of them may be
 * absent when it is decoded.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class BTDeviceInfo(
    val name: String = "",
    val address: String = "",
    val classOfDevice: Int = 0,
    val connected: Boolean = false,
    val authenticated: Boolean = false,
    val remembered: Boolean = false
)
