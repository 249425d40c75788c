/*
 * Builds the OkHttp POST request for each of the three favorites calls. request() gets a form body
 * and a URL for this constant, then wraps them in a POST. Both the URL and the body are picked by
 * a when over the constant and filled from GOAccountManager's current account state. A new
 * constant must therefore be handled in both buildUrl and createBody.
 */
package com.allevan.android.goevent.modules.base.favorites

import android.content.Context
import com.allevan.android.goevent.goframework.manager.GOAccountManager
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils
import okhttp3.FormBody
import okhttp3.Request
import java.util.Locale

enum class FavoriteRequest {
    SYNC,
    LIST,
    FRIENDS_FAVORITE;

    /**
     * Build the http request corresponding to the given type
     *
     * @param context the context
     * @return the request
     */
    fun request(context: Context): Request {
        val body = createBody(context)
        val url = buildUrl(context)
        return buildRequest(body, url)
    }

    /**
     * Build the Request.
     *
     * @param body       the request body
     * @param requestUrl the url where the query should be sent
     * @return the request
     */
    private fun buildRequest(body: FormBody, requestUrl: String): Request {
        return Request.Builder()
                .url(requestUrl)
                .post(body)
                .build()
    }

    private fun buildUrl(context: Context): String {
        val manager = GOAccountManager.from(context)

        // Each template receives userProjectId. Locale.US keeps the number formatting the same
        // whatever the device locale is.
        return when (this) {
            SYNC -> String.format(Locale.US, GOWebServiceUtils.GC_ACCOUNT_FAVORITES_UPDATE, manager.userProjectId)
            LIST -> String.format(Locale.US, GOWebServiceUtils.GC_ACCOUNT_FAVORITES_LIST, manager.userProjectId)
            FRIENDS_FAVORITE -> String.format(Locale.US, GOWebServiceUtils.GC_ACCOUNT_FRIENDS_FAVORITES, manager.userProjectId)
        }
    }

    /**
     * Build the body of the request for the given type.
     *
     * @return the body of the request at the form data format
     */
    private fun createBody(context: Context): FormBody {
        // Only the body varies per type; all three are sent as form data.
        return when (this) {
            SYNC -> createSyncBody(context)
            LIST -> createListBody(context)
            FRIENDS_FAVORITE -> createFriendsFavoriteBody(context)
        }
    }

    private fun createSyncBody(context: Context): FormBody {
        val manager = GOAccountManager.from(context)

        val builder = FormBody.Builder()
            .add("auth_token", manager.gcUserJSON)
            .add("share_favorites", if (manager.isFavoriteSharingEnable) "1" else "0")

        // When userId is null, auth_user_id is left out rather than sent empty.
        manager.userId?.let {
            builder.add("auth_user_id", it)
        }
        // When no pending actions are computed, an empty JSON array is sent.
        builder.add("data", manager.computeFavoriteActionsJSON() ?: "[]")
            .add("auth_type", manager.serviceType)
            .add("callback", "1")
        return builder.build()
    }

    private fun createListBody(context: Context): FormBody {
        val manager = GOAccountManager.from(context)

        val builder = FormBody.Builder()
            .add("auth_token", manager.gcUserJSON)
            .add("auth_type", manager.serviceType)

        manager.userId?.let {
            builder.add("auth_user_id", it)
        }
        return builder.build()
    }

    private fun createFriendsFavoriteBody(context: Context): FormBody {
        val manager = GOAccountManager.from(context)

        val builder = FormBody.Builder()
            .add("auth_token", manager.gcUserJSON)
            .add("auth_type", "facebook-mobile")
        return builder.build()
    }

    companion object
}
