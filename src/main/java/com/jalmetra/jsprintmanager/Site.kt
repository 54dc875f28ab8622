/*
 * Serializable site record: an origin and a version, both with defaults when absent.
 */
package com.jalmetra.jsprintmanager

import kotlinx.serialization.Serializable

@Serializable
data class Site(
    val origin: String = "",
    val version: Int = 0
)
