/*
 * Outcome of a licence check: by default invalid, with empty message and details.
 */
package licensing

data class LicenseResult(
    val isValid: Boolean = false,
    val message: String = "",
    val details: String = ""
)
