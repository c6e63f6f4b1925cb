/*
 * Describes one fixed font-provider query. Every instance holds the same authority, package and
 * certificate array resource, whatever marker it was built with, so any two instances compare
 * equal and hash alike.
 */
package font.provider

import hn.zip.unzip.compressfile.extractfile.compressfolder.R

class FontProviderRequest(@Suppress("UNUSED_PARAMETER") marker: Int) {

    @JvmField
    val providerAuthority: String = "com.google.android.gms.fonts"

    @JvmField
    val providerPackage: String = "com.google.android.gms"

    @JvmField
    val certificatesResId: Int = R.array.com_google_android_gms_fonts_certs

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontProviderRequest) return false

        if (providerAuthority != other.providerAuthority) return false
        if (providerPackage != other.providerPackage) return false
        if (certificatesResId != other.certificatesResId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = providerAuthority.hashCode()
        result = 31 * result + providerPackage.hashCode()
        // 961 is 31 squared, so the certificate id gets one extra weighting step. Since all three
        // fields are constants, equal objects still give equal hashes.
        result = 961 * result + certificatesResId
        return result
    }
}
