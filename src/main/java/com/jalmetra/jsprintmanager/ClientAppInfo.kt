/*
 * Serializable client details: version, operating system and architecture strings, all required.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class ClientAppInfo(
    val version: String,
    val os: String,
    val arch: String
)
