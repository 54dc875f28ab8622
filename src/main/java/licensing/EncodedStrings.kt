/*
 * Holds the fixed strings that licence-check messages are built from, together with marker and tag
 * strings kept beside them, so code and tests match on the same text.
 */
package licensing

object EncodedStrings {
    /**
     * Refusal frames start with this, followed by a space and one of the texts below, as StartTest
     * and LicenseCheckTest expect.
     */
    const val messagePrefix = "License:"
    const val checkFailedText = "the check failed"
    const val missingUrlText = "no license URL was given"
    const val licenseLabel = "License"
    const val invalidSignatureText = "the signature is invalid"
    const val originMismatchText = "it is not valid for the origin"
    const val originNotAllowedText = "it lacks the marker"
    const val urlBasedMarker = "URL"
    const val fileBasedMarker = "FILE"
    const val fileBasedMarkerAlt = "LOCAL"
    const val wcpAsp = "print-asp:"
    const val originPrefix = "~"
    const val productTag = ":print-web"
    const val wcpSeparator = "print-wcp-asp:"
    const val wcpSeparatorAlt = "+"
    const val wcpTag = ":print-wcp"
    const val phpTag = "print-wcp-php:"
    const val phpSeparator = "*"
    const val phpSuffix = ":print-php"
}
