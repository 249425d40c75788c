/*
 * Logs the user in to the account web service with a form POST and stores what the server returns.
 * doGCLogin gives up when the account manager has no gcUserJSON. Otherwise it builds a request
 * through buildLoginRequest and buildAuthFormBody, runs it on the inherited httpClient, then
 * copies upid and share_favorites back into GOAccountManager. The addBasePostParams extension lets
 * other form bodies carry the same token together with a fixed auth type.
 */
package com.allevan.android.goevent.goframework

import android.content.Context
import com.allevan.android.goevent.gcframework.util.GCSyncService
import com.allevan.android.goevent.goframework.manager.GOAccountManager
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject

/**
 * Base service for login services.
 */
abstract class GOAccountService(name: String) : GCSyncService(name) {

    companion object {
        private val TAG = GOAccountService::class.java.simpleName

        const val POST_PARAM_USER = "auth_user_id"
        const val POST_PARAM_TYPE = "auth_type"
        const val POST_PARAM_TYPE_VALUE_FACEBOOK = "facebook-mobile"
        const val POST_PARAM_TOKEN = "auth_token"
    }

    /**
     * auth_type comes from the manager's service type, and auth_token carries gcUserJSON.
     * gc_user_id is read from the "goevent" secure preferences and defaults to an empty string.
     */
    private fun buildAuthFormBody(): FormBody {
        val accountManager = GOAccountManager.from(this)
        val securedSharedPreferences = SecureSharedPreferences(
            "goevent",
            this
        )
        val gcUserId = securedSharedPreferences.getString(
            GOUtils.getGcUserIdKey(), ""
        )
        val userId = accountManager.userId

        val formBodyBuilder = FormBody.Builder()
            .add(POST_PARAM_TYPE, accountManager.serviceType)
            .add(POST_PARAM_TOKEN, GOAccountManager.from(this@GOAccountService).gcUserJSON)
            .add("gc_user_id", gcUserId!!)

        // With no user id, the auth_user_id field is left out rather than sent empty.
        if (userId != null) {
            formBodyBuilder.add(POST_PARAM_USER, userId)
        }

        return formBodyBuilder.build()
    }

    private fun buildLoginRequest(): Request {
        return Request.Builder()
            .url(GOWebServiceUtils.GC_ACCOUNT_LOGIN_BASE)
            .post(buildAuthFormBody())
            .build()
    }

    /**
     * Returns true only when a stored gcUserJSON exists, the call succeeds, and the body yields
     * both upid and share_favorites. Any exception gives false, JSON errors included. execute()
     * blocks the calling thread.
     */
    protected fun doGCLogin(): Boolean {
        val accountManager = GOAccountManager.from(this)
        val gcUserJSON = accountManager.gcUserJSON

        if (gcUserJSON.isNullOrEmpty()) {
            return false
        }

        return try {
            val response = httpClient.newCall(buildLoginRequest()).execute()

            if (!response.isSuccessful) {
                // On a 401 while the manager reports connected, isSupportingSharingFavorites is
                // called first and its result is discarded.
                if (response.code == 401 && accountManager.isConnected) {
                    accountManager.isSupportingSharingFavorites()
                }

                // Non-success responses are closed and become an exception so the one catch below
                // turns them into false.
                response.close()
                throw RuntimeException("Http error ${response.code} ${response.message}")
            }

            val json = JSONObject(response.body?.string())

            val upid: Int = json.getInt("upid")

            val sharedFavorite: String = json.getString("share_favorites")
            // "1" or a JSON null, which getString returns as "null", enables sharing; "0" disables
            // it.
            val enableSharedFavorites = (sharedFavorite == "null" || sharedFavorite == "1")

            // Both values are stored only after parsing succeeds, so a parse failure leaves the
            // manager unchanged.
            accountManager.isFavoriteSharingEnable = enableSharedFavorites
            accountManager.setUserProjectId(upid)

            true
        } catch (ex: Exception) {
            false
        }
    }
}

/**
 * Unlike buildAuthFormBody, this always sends the facebook-mobile type instead of the manager's
 * service type, and adds no user ids.
 */
fun FormBody.Builder.addBasePostParams(context: Context) {
    val accountManager = GOAccountManager.from(context)

    add(GOAccountService.POST_PARAM_TOKEN, accountManager.gcUserJSON)
    add(GOAccountService.POST_PARAM_TYPE, GOAccountService.POST_PARAM_TYPE_VALUE_FACEBOOK)
}
