/*
 * Turns a push payload into a GCNotification, either from the payload's own fields or by fetching
 * rich content from the alert web service. Payload type 0 needs no network. Type 1 builds a
 * request URL from the current language and payload id, runs it through the shared HTTP client,
 * parses the JSON list with Gson and attaches its first element as advancedPayload. Results come
 * back only through the listener's success or failure callbacks: synchronously in
 * buildNotification, and from a coroutine in buildAsyncNotification.
 */
package com.allevan.android.goevent.goframework.notification

import android.content.Context
import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.allevan.android.goevent.gcframework.util.GCNetworkUtils
import com.allevan.android.goevent.gcframework.util.GCSyncService
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.goframework.notification.model.notification.GCAdvancedNotification
import com.allevan.android.goevent.goframework.notification.model.notification.GCNotification
import com.allevan.android.goevent.goframework.notification.model.payload.GCNotificationPayload
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils

import java.io.InputStreamReader
import java.util.Locale

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Request
import okhttp3.ResponseBody

class GCNotificationBuilder(payload: GCNotificationPayload) :
    AbsNotificationBuilder<GCNotificationPayload>(payload) {

    /**
     * Parent job for the coroutine launched by buildAsyncNotification, giving those coroutines one
     * shared cancellable lifetime tied to this builder.
     */
    private val job: CompletableJob = Job()
    /**
     * Gson needs the full generic List<GCAdvancedNotification> type, which this TypeToken subclass
     * keeps despite type erasure.
     */
    private val advancedNotificationListType =
        object : TypeToken<List<GCAdvancedNotification>>() {}.type

    /**
     * Invokes one listener callback before returning. For type 1 the HTTP call runs on the calling
     * thread and blocks it until the response arrives or fails.
     */
    override fun buildNotification(context: Context, listener: NotificationBuildListener) {
        when (payload.type) {
            0 -> {
                val basicNotification = GCNotification(
                    id = payload.id,
                    message = payload.message,
                    sentTime = payload.sentTime,
                    sendAlert = true
                )
                listener.onNotificationBuildSuccess(basicNotification)
            }

            1 -> {
                val request = Request.Builder()
                    .url(buildRequestUrl(GOLocaleManager.from(context).language, payload.id))
                    .build()

                // A null result, whether from an HTTP error, a caught exception or an empty list,
                // goes to the failure callback instead of producing a notification.
                fetchAdvancedNotification(GCSyncService.getHttpClient(context).newCall(request))?.let {
                    val advancedNotification = GCNotification(
                        id = payload.id,
                        message = payload.message,
                        sentTime = payload.sentTime,
                        advancedPayload = it,
                        sendAlert = true
                    )
                    listener.onNotificationBuildSuccess(advancedNotification)

                } ?: listener.onNotificationBuildFailure(
                    NotificationBuildListener.NotificationException(
                        "Error fetching the notification rich content"
                    )
                )
            }

            else -> listener.onNotificationBuildFailure(
                NotificationBuildListener.NotificationException("Cannot recognize notification type")
            )
        }
    }

    /**
     * Type 0 and unrecognised types fall back to the synchronous builder, which answers unknown
     * types with a failure. Type 1 fetches inside a GlobalScope coroutine, so the listener is
     * called off the caller's thread. When no network is available, no coroutine is launched and
     * neither callback runs.
     */
    override fun buildAsyncNotification(context: Context, listener: NotificationBuildListener) {
        when (payload.type) {
            0 -> {
                buildNotification(context, listener)
            }

            1 -> {
                val request = Request.Builder()
                    .url(buildRequestUrl(GOLocaleManager.from(context).language, payload.id))
                    .build()

                if (GCNetworkUtils.isNetworkAvailable(context)) {
                    GlobalScope.launch(job) {
                        fetchAdvancedNotification(
                            GCSyncService.getHttpClient(context).newCall(request)
                        )?.let {
                            val advancedNotification = GCNotification(
                                id = payload.id,
                                message = payload.message,
                                sentTime = payload.sentTime,
                                advancedPayload = it,
                                sendAlert = true
                            )
                            listener.onNotificationBuildSuccess(advancedNotification)

                        } ?: listener.onNotificationBuildFailure(
                            NotificationBuildListener.NotificationException(
                                "Error fetching the notification rich content in an async manner"
                            )
                        )
                    }.start()
                }
            }

            else -> buildNotification(context, listener)
        }
    }

    /**
     * Executes the call synchronously and returns the first parsed element or null. A response
     * outside 2xx is closed and gives null, and a body such as [] parses to an empty list that
     * also gives null. Any Throwable from the call, reading or parsing is caught, the body is
     * closed if it was already taken, and null is returned.
     */
    private fun fetchAdvancedNotification(httpCall: Call): GCAdvancedNotification? {
        var bodyResponse: ResponseBody? = null

        return try {
            val response = httpCall.execute()
            if (!response.isSuccessful) {
                response.close()
                null
            } else {
                bodyResponse = response.body
                val reader = bodyResponse?.byteStream()?.run {
                    InputStreamReader(this, "UTF-8")
                }
                val advancedNotifications: List<GCAdvancedNotification>? =
                    getGsonBuilderInstance().create().fromJson(
                        reader,
                        advancedNotificationListType
                    )
                bodyResponse?.close()

                if (advancedNotifications.isNullOrEmpty()) null else advancedNotifications[0]
            }

        } catch (e: Throwable) {
            bodyResponse?.close()
            null
        }
    }

    companion object {
        /**
         * An empty or null payloadId selects the list path with (lang, key); otherwise the item
         * path is used with (payloadId, lang, key). The argument order must therefore match each
         * path constant's placeholders. Locale.ROOT keeps the formatting of lang independent of
         * the device locale.
         */
        fun buildRequestUrl(lang: Int, payloadId: String?): String {
            return if (TextUtils.isEmpty(payloadId)) {
                String.format(
                    Locale.ROOT,
                    GOWebServiceUtils.ALERT_PATH_GET_LIST,
                    lang,
                    "YOUR_APP_KEY"
                )
            } else {
                String.format(
                    Locale.ROOT,
                    GOWebServiceUtils.ALERT_PATH_GET_ITEM,
                    payloadId,
                    lang,
                    "YOUR_APP_KEY"
                )
            }
        }
    }
}
