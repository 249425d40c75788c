package com.allevan.android.goevent.modules.base.favorites

import android.content.Intent
import android.os.ResultReceiver
import com.allevan.android.goevent.gcframework.util.GCSyncService
import com.allevan.android.goevent.goframework.GOAccountService
import com.allevan.android.goevent.goframework.manager.GOAccountManager
import com.allevan.android.goevent.goframework.util.Time
import okhttp3.Response
import org.json.JSONException
import java.io.IOException

class FavoritesSyncService : GOAccountService(LOG_TAG) {
    private var statusReceiver: ResultReceiver? = null

    /**
     * Get the timestamp of the request.
     *
     * @param response the http url connection response
     * @return request timestamp
     */
    private fun getReferenceDateMillis(response: Response): Long {
        // The header holds seconds, so "1500" becomes 1500000 ms. A non-numeric value throws
        // NumberFormatException, which is a RuntimeException, so callers drop the answer like any
        // other failure.
        return getReferenceDateHeader(response).toLong() * Time.GD_SECOND
    }

    /**
     * Get the string of the header.
     *
     * @param response the response
     * @return the string matching the header
     */
    private fun getReferenceDateHeader(response: Response): String {
        // A missing header counts as a failed request; the timestamp is never given a default.
        return response.header("Gc-Reference-Date", null)
            ?: throw RuntimeException("Http no header returned from Gc-Reference-Date")
    }

    override fun onHandleIntent(intent: Intent?) {
        statusReceiver = intent?.getParcelableExtra(GCSyncService.STATUS_RECEIVER)
        intent?.getBooleanExtra(EXTRA_SEND_SHARE_FAVORITES, false)
        val manager = GOAccountManager.from(this)
        // Without a project id the server must be logged into first. Each early return still
        // unlocks favorites so they are not left locked.
        if (manager.isUserProjectIdNotCreated) {
            //it means that it is the first time we register to the server (need
            // to login)
            //if not connected, unlock the resources
            if (!manager.isConnected) {
                manager.unlockFavoritesAfterSync()
                return
            }

            if (!doGCLogin()) {
                manager.unlockFavoritesAfterSync()
                return
            }
        }

        // Pending actions or a forced sync send SYNC; otherwise only LIST is fetched. A null
        // intent counts as not forced.
        val sendFavorites = (manager.hasFavoriteActionsToSync()
                || intent?.getBooleanExtra(EXTRA_FORCE_SYNC, false) ?: false)
        if (sendFavorites) {
            //if we have favorites to send to the server
            syncFavorites()
        } else {
            //if we don't have favorites to send to the server, fetch the list
            fetchFavoritesList()
        }

        // Reached after either request, whether it succeeded or its IO, JSON or runtime failure
        // was swallowed.
        manager.unlockFavoritesAfterSync()
    }

    /**
     * Send the pending favorite actions to the server and apply its answer.
     */
    private fun syncFavorites() {
        val manager = GOAccountManager.from(this)
        var responseContent: String?
        if (!manager.isReady) {
            return
        }

        try {
            val response = httpClient.newCall(FavoriteRequest.SYNC.request(this)).execute()

            //receive the answer
            if (response.isSuccessful) {
                responseContent = response.body?.string()
            } else {
                response.close()
                throw RuntimeException("Http error " + response.code + "  " + response.message)
            }//if (isSuccessful)

            // The timestamp is read after the body, and the answer is applied only when both
            // succeed.
            val timestamp = getReferenceDateMillis(response)
            manager.onGCAccountServerFavoritesAnswer(responseContent, timestamp)
            statusReceiver?.send(0, null)
        } catch (e: Exception) {
            // IO, JSON and runtime failures end the call quietly and send no status to the
            // receiver; the caller still unlocks. Any other exception propagates.
            when (e) {
                is IOException, is JSONException, is RuntimeException -> {
                }
                else -> throw e
            }
        }//catch (Exception)
    }

    /**
     * Fetch the favorites list from the server and apply its answer.
     */
    private fun fetchFavoritesList() {
        val manager = GOAccountManager.from(this)
        var responseContent: String?
        if (!manager.isReady) {
            return
        }

        try {
            val response = httpClient.newCall(FavoriteRequest.LIST.request(this)).execute()

            //receive the answer
            if (response.isSuccessful) {
                responseContent = response.body?.string()
            } else {
                response.close()
                throw RuntimeException("Http error " + response.code + " " + response.message)
            }//if (isSuccessful)

            val timestamp = getReferenceDateMillis(response)
            manager.onGCAccountServerFavoritesAnswer(responseContent, timestamp)
            statusReceiver?.send(0, null)
        } catch (e: Exception) {
            when (e) {
                is IOException, is JSONException, is RuntimeException -> {
                }
                else -> throw e
            }
        }//catch (Exception)
    }//fetchFavoritesList()

    companion object {
        const val EXTRA_FORCE_SYNC = "extra_force_sync"
        const val EXTRA_SEND_SHARE_FAVORITES = "extra_send_share_favorites"

        private val LOG_TAG = FavoritesSyncService::class.java.simpleName
    }
}
