package identity

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/** The package a request comes from and the SHA-1 of its signing certificate (null when unsigned). */
class AppIdentity(context: Context, val packageName: String) {
    @Suppress("DEPRECATION")
    val certificateHash: String? = context.packageManager
        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()
        ?.let { signature -> MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()).joinToString("") { "%02X".format(it) } }
}
