/*
 * Serializable typed binary payload: a type label and its raw bytes.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class IPPBinMessage(
    val type: String,
    val data: ByteArray
)
