package com.allevan.android.goevent.goframework.util

import android.content.Context
import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs requests to the ordering server.
 */
object Signature {

    /**
     * The Authorization header value "<package name>:<unix seconds>:<mac>", where mac is the Base64 HMAC-SHA256, under
     * key, of "<package name>:<unix seconds>". The server recomputes it with its copy of the key.
     */
    @JvmStatic
    fun authenticationKey(context: Context, key: String): String {
        val signed = "${context.packageName}:${System.currentTimeMillis() / 1000}"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return signed + ":" + Base64.encodeToString(mac.doFinal(signed.toByteArray()), Base64.NO_WRAP)
    }
}
