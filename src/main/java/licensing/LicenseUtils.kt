/*
 * Checks a license string by splitting out its payload, signature and origin list. The payload is
 * wrapped in a prefix and suffix, byte-shifted and hashed, then hashed a second time together with
 * the given number and compared with the signature. Marker and origin rules decide validity only
 * after the signature matches. The decoded strings are built once, when the object is first used.
 */
package licensing

import android.content.Context
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.runBlocking

object LicenseUtils {
    val wcpAsp = EncodedStrings.wcpAsp.toByteArray().decodeToString()
    val originPrefix = EncodedStrings.originPrefix.toByteArray().decodeToString()
    val productTag = EncodedStrings.productTag.toByteArray().decodeToString()
    val wcpSeparator = EncodedStrings.wcpSeparator.toByteArray().decodeToString()
    val wcpSeparatorAlt = EncodedStrings.wcpSeparatorAlt.toByteArray().decodeToString()
    val wcpTag = EncodedStrings.wcpTag.toByteArray().decodeToString()
    val phpTag = EncodedStrings.phpTag.toByteArray().decodeToString()
    val phpSeparator = EncodedStrings.phpSeparator.toByteArray().decodeToString()
    val phpSuffix = EncodedStrings.phpSuffix.toByteArray().decodeToString()

    fun verifyLicense(
        license: String,
        wsOrigin: String,
        urlOrigin: String,
        expiry: Long
    ): LicenseResult {
        val fb = EncodedStrings.fileBasedMarker.toByteArray().decodeToString()
        val fe = EncodedStrings.fileBasedMarkerAlt.toByteArray().decodeToString()
        val me2 = EncodedStrings.urlBasedMarker.toByteArray().decodeToString()
        val ml = EncodedStrings.messagePrefix.toByteArray().decodeToString()
        val mo = EncodedStrings.originMismatchText.toByteArray().decodeToString()
        val mt = EncodedStrings.originNotAllowedText.toByteArray().decodeToString()
        val ms = EncodedStrings.invalidSignatureText.toByteArray().decodeToString()

        val res = LicenseResult()

        // The license text is "{payload|signature}"; the payload may carry a ';' part with '#'-separated origins
        val afterOpenBrace = license.substringAfter('{', license)
        val innerPayloadInsideBraces = afterOpenBrace.substringBefore('}', afterOpenBrace)
        val appPayload = innerPayloadInsideBraces.substringBefore('|', innerPayloadInsideBraces)
        val signature = innerPayloadInsideBraces.substringAfter('|', innerPayloadInsideBraces)
        val appPayloadFinal = appPayload.substringBefore(';', appPayload)

        val origins: List<String> = if (appPayload.contains(';')) {
            appPayload.substringAfter(';', appPayload).split('#')
        } else {
            emptyList()
        }

        // Markers are searched only before the ';', but the whole payload, origins included, is
        // what gets hashed.
        val fileBased = appPayloadFinal.contains(fb) || appPayloadFinal.contains(fe)
        val urlBased = appPayloadFinal.contains(me2)
        
        // WCPASP or WCPPHP in the payload picks the prefix, space replacement and suffix around
        // the shifted bytes; any other payload uses the default set.
        val bytes = if (appPayload.contains("WCPASP")) {
            mutableListOf<Byte>().apply {
                addAll(wcpSeparator.toByteArray(Charsets.UTF_8).toList())
                addAll(offsetBytes(appPayload.replace(" ", wcpSeparatorAlt)).toList())
                addAll(wcpTag.toByteArray(Charsets.UTF_8).toList())
            }
        } else if (appPayload.contains("WCPPHP")) {
            mutableListOf<Byte>().apply {
                addAll(phpTag.toByteArray(Charsets.UTF_8).toList())
                addAll(offsetBytes(appPayload.replace(" ", phpSeparator)).toList())
                addAll(phpSuffix.toByteArray(Charsets.UTF_8).toList())
            }
        } else {
            mutableListOf<Byte>().apply {
                addAll(wcpAsp.toByteArray(Charsets.UTF_8).toList())
                addAll(offsetBytes(appPayload.replace(" ", originPrefix)).toList())
                addAll(productTag.toByteArray(Charsets.UTF_8).toList())
            }
        }

        // The 64 uppercase hex digits are cut to 40, the decimal expiry is appended, and that is
        // hashed again and lowercased, so a signature must be 64 lowercase hex digits.
        val hash = sha256Hex(bytes.toByteArray()).substring(0, 40)

        val verificatTemp = (hash + expiry.toString()).toByteArray(Charsets.UTF_8)
        val finalHash = sha256Hex(verificatTemp).lowercase()

        if (finalHash != signature) {
            return res.copy(isValid = false, message = "$ml $ms")
        }
        // File-based licenses skip every origin check and are valid exactly when the URL-based
        // marker is also present.
        if (fileBased) {
            return res.copy(isValid = urlBased)
        }
        // With no origin list, both hosts must be equal and the URL-based marker present; the
        // origin-mismatch message wins over the missing-marker one.
        if (origins.size <= 0) {
            val sameOrigin = wsOrigin == urlOrigin
            var expiredOriginMessage = ""
            if (!sameOrigin || !urlBased) {
                expiredOriginMessage = if (!sameOrigin) {
                    "$ml $mo $wsOrigin"
                } else {
                    "$ml $mt $me2"
                }
            }
            return res.copy(isValid = sameOrigin && urlBased, message = expiredOriginMessage)
        }
        for (o in origins) {
            if (o == wsOrigin || (o.startsWith("www.", false) && o.replace("www.", "") == wsOrigin)) {
                return res.copy(isValid = urlBased)
            }
        }
        // No origin matched, so the default result is returned with no message set here.
        return res
    }

    fun sha256Hex(bytes: ByteArray): String {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        return digest.joinToString("") { "%02X".format(it) }
    }

    /**
     * Blocks the calling thread until the whole LicenseCheck, including any download, has
     * finished.
     */
    fun verifyLicenseBlocking(licenseUrl: String, origin: String, context: Context): LicenseResult {
        return runBlocking {
            LicenseCheck(context, origin, licenseUrl).run()
        }
    }

    // Shifts each byte by 17 (even) or 18 (odd), modulo 255
    fun offsetBytes(s: String): ByteArray {
        val bytes = s.toByteArray(Charsets.UTF_8)
        val offsetted = mutableListOf<Byte>()
        for (b in bytes) {
            val int = b.toInt()
            // Example: 'A' (65, odd) becomes 83; UTF-8 bytes above 127 are negative here, so -61
            // counts as odd and becomes -43.
            val offset = if (int % 2 == 0) 17 else 18
            offsetted.add(((int + offset) % 255).toByte())
        }
        return offsetted.toByteArray()
    }
}
