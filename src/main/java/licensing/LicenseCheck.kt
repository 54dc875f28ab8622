/*
 * Decides whether an origin may use the app. An origin already in the allowed-origin store passes
 * at once. Otherwise the license at licenseUrl is downloaded and checked by
 * LicenseUtils.verifyLicense against the hosts of the origin and of the license URL. A passing
 * check saves the origin in the background, so later calls take the fast path. Any exception, such
 * as a failed download or an unparsable URL, becomes an invalid result that carries the error
 * text.
 */
package licensing

import android.content.Context
import com.jalmetra.jsprintmanager.MainApp
import io.ktor.http.Url
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LicenseCheck(private val context: Context, private val origin: String, private val licenseUrl: String) {
    suspend fun run(): LicenseResult {
        val store = MainApp.instance.originStore(context)
        if (runBlocking { AllowedOriginCheck(store, origin).run() }) {
            return LicenseResult(isValid = true)
        }
        val missingLicenseMsg = EncodedStrings.messagePrefix.toByteArray().decodeToString()
        val license = EncodedStrings.checkFailedText.toByteArray().decodeToString()
        if (licenseUrl.isEmpty() || licenseUrl.isBlank()) {
            return LicenseResult(isValid = false, message = "$missingLicenseMsg ${EncodedStrings.missingUrlText.toByteArray().decodeToString()}.")
        }
        return try {
            val info = runBlocking { LicenseDownload(licenseUrl).run() }
            val licenseKey = info.license
            val licenseId = info.id
            val msg = "$missingLicenseMsg $license (Source: " + licenseUrl + ") - " + EncodedStrings.licenseLabel.toByteArray().decodeToString() + ": " + licenseKey + " - ID: " + licenseId
            
            // Verify against Origin and the License origin
            val originUrl = Url(origin)
            val originHost = originUrl.host + if (originUrl.port > 0 && originUrl.port != 80 && originUrl.port != 443) ":${originUrl.port}" else ""
            
            val sourceUrl = Url(licenseUrl)
            val licenseHost = sourceUrl.host + if (sourceUrl.port > 0 && sourceUrl.port != 80 && sourceUrl.port != 443) ":${sourceUrl.port}" else ""
            
            val result = LicenseUtils.verifyLicense(licenseKey, originHost, licenseHost, licenseId)
            if (result.isValid) {
                // Remember the origin in the store
                val currentStore = MainApp.instance.originStore(context)
                // The save is launched without waiting, so the result can return before the origin
                // is stored.
                GlobalScope.launch {
                    SaveAllowedOrigin(context, origin, currentStore).run()
                }
            }
            // details carries the source URL, the license key and the id for display.
            result.copy(details = msg)
        } catch (e: Exception) {
            LicenseResult(isValid = false, message = "$missingLicenseMsg $license. Error: ${e.message}")
        }
    }
}
