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
        val afterOpenBrace = f6.n_2.w3(license, '{', license)
        val innerPayloadInsideBraces = f6.n_2.A3(afterOpenBrace, '}', afterOpenBrace)
        val appPayload = f6.n_2.A3(innerPayloadInsideBraces, '|', innerPayloadInsideBraces)
        val signature = f6.n_2.w3(innerPayloadInsideBraces, '|', innerPayloadInsideBraces)
        val appPayloadFinal = f6.n_2.A3(appPayload, ';', appPayload)

        val origins: List<String> = if (f6.n_2.J2(appPayload, ';')) {
            f6.n_2.o3(f6.n_2.w3(appPayload, ';', appPayload), charArrayOf('#'))
        } else {
            emptyList()
        }

        val fileBased = f6.n_2.K2(appPayloadFinal, fb) || f6.n_2.K2(appPayloadFinal, fe)
        val urlBased = f6.n_2.K2(appPayloadFinal, me2)
        
        val bytes = if (f6.n_2.K2(appPayload, "WCPASP")) {
            mutableListOf<Byte>().apply {
                addAll(wcpSeparator.toByteArray(f6.a_2.b).toList())
                addAll(offsetBytes(f6.n_2.l3(appPayload, " ", wcpSeparatorAlt)).toList())
                addAll(wcpTag.toByteArray(f6.a_2.b).toList())
            }
        } else if (f6.n_2.K2(appPayload, "WCPPHP")) {
            mutableListOf<Byte>().apply {
                addAll(phpTag.toByteArray(f6.a_2.b).toList())
                addAll(offsetBytes(f6.n_2.l3(appPayload, " ", phpSeparator)).toList())
                addAll(phpSuffix.toByteArray(f6.a_2.b).toList())
            }
        } else {
            mutableListOf<Byte>().apply {
                addAll(wcpAsp.toByteArray(f6.a_2.b).toList())
                addAll(offsetBytes(f6.n_2.l3(appPayload, " ", originPrefix)).toList())
                addAll(productTag.toByteArray(f6.a_2.b).toList())
            }
        }

        val hash = sha256Hex(bytes.toByteArray()).substring(0, 40)

        val verificatTemp = (hash + expiry.toString()).toByteArray(Charsets.UTF_8)
        val finalHash = sha256Hex(verificatTemp).lowercase()

        if (finalHash != signature) {
            return res.copy(isValid = false, message = "$ml $ms")
        }
        if (fileBased) {
            return res.copy(isValid = urlBased)
        }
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
            if (o == wsOrigin || (f6.n_2.r3(o, "www.", false) && f6.n_2.l3(o, "www.", "") == wsOrigin)) {
                return res.copy(isValid = urlBased)
            }
        }
        return res
    }

    fun sha256Hex(bytes: ByteArray): String {
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        return digest.joinToString("") { "%02X".format(it) }
    }

    fun verifyLicenseBlocking(licenseUrl: String, origin: String, context: Context): LicenseResult {
        return runBlocking {
            LicenseCheck(context, origin, licenseUrl).run()
        }
    }

    // Shifts each byte by 17 (even) or 18 (odd), modulo 255
    fun offsetBytes(s: String): ByteArray {
        val bytes = s.toByteArray(f6.a_2.b)
        val offsetted = mutableListOf<Byte>()
        for (b in bytes) {
            val int = b.toInt()
            val offset = if (int % 2 == 0) 17 else 18
            offsetted.add(((int + offset) % 255).toByte())
        }
        return offsetted.toByteArray()
    }
}
