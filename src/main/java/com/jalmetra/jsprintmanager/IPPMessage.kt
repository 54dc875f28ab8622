/*
 * Serializable IPP request for a device URI; the user name and password default to empty.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class IPPMessage(
    val device_uri: String,
    val ipp_message: IPPBinMessage,
    val user_name: String = "",
    val password: String = ""
)
