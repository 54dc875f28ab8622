/*
 * Serializable IPP reply: a status code plus response bytes, which may be null.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class IPPResponse(
    val responseCode: Int,
    val responseData: ByteArray?
)
