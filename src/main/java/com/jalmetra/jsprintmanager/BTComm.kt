/*
 * Serializable Bluetooth connection settings; only the address is required, and the other fields
 * have defaults.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class BTComm(
    val address: String,
    val channel: Int = 0,
    val timeout: Int = 1000,
    val receive_buffer_size: Int = 1024
)
