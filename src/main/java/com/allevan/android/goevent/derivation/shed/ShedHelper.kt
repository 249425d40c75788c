package com.allevan.android.goevent.derivation.shed

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.modules.base.onboarding.steps.ShedFormOnboardingStepFragment.Weekend
import com.allevan.android.goevent.root.GoeventApplication
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Observable
import kotlin.concurrent.thread

/**
 * The wristband registration with the Shed service (QA): POST {shedBaseURLQA}/events/{shedEventIdQA}/registrants,
 * the form fields url-encoded with weekend (1 or 2) and location, and the access token as a bearer. A registration
 * answers {"data":{"registrant":{"id":…}}}. The registrant id of each weekend is kept in the "goevent" preferences.
 */
class ShedHelper private constructor(private val context: Context) {

    /** What createRequest's observable notifies: the HTTP status (0 when none came) and the body. */
    class Response(val status: Int, val body: String)

    /** Sends the registration on a thread; the observable notifies its observers once, on the main thread. */
    fun createRequest(params: HashMap<String, String>, weekend: Weekend): Observable {
        val observable = object : Observable() {
            fun deliver(response: Response) {
                setChanged()
                notifyObservers(response)
            }
        }
        val form = Uri.Builder().apply {
            params.forEach { (key, value) -> appendQueryParameter(key, value) }
            appendQueryParameter("weekend", if (weekend == Weekend.FIRST) "1" else "2")
            appendQueryParameter("location", Constants.locationValue)
        }.build().encodedQuery.orEmpty()
        thread {
            val response = post(form)
            Handler(Looper.getMainLooper()).post { observable.deliver(response) }
        }
        return observable
    }

    private fun post(form: String): Response = try {
        val url = URL("${Constants.shedBaseURLQA}/events/${Constants.shedEventIdQA}/registrants")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer ${Constants.shedAccessTokenQA}")
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.setRequestProperty("Accept", "application/json")
        connection.outputStream.use { it.write(form.toByteArray()) }
        val status = connection.responseCode
        val stream = if (status < 400) connection.inputStream else connection.errorStream
        Response(status, stream?.use { it.readBytes().decodeToString() }.orEmpty())
    } catch (e: IOException) {
        Response(0, "")
    }

    fun getQueryStatus(data: Any): Boolean = (data as Response).status in 200..299

    fun getQueryResponseBody(data: Any): String = (data as Response).body

    /** The registrant id of a registration answer, or 0 when it holds none. */
    fun digForRegistrantId(body: String): Int = try {
        JSONObject(body).optJSONObject("data")?.optJSONObject("registrant")?.optInt("id") ?: 0
    } catch (e: JSONException) {
        0
    }

    fun setWeek1RegistrantId(id: Int) {
        preferences().edit().putInt(GOUtils.getShedWeek1RegistrantIdKey(), id).commit()
    }

    fun setWeek2RegistrantId(id: Int) {
        preferences().edit().putInt(GOUtils.getShedWeek2RegistrantIdKey(), id).commit()
    }

    /** Tells analytics that the weekend is registered. */
    fun sendMetrics(context: Context, weekend: Weekend) {
        GOAnalyticsManager.from(context).sendMetrics(
            GOMetrics(GOMetrics.EVENT, "wristband_registered", if (weekend == Weekend.FIRST) "weekend_1" else "weekend_2")
        )
    }

    private fun preferences() = SecureSharedPreferences("goevent", context)

    companion object {
        @JvmStatic
        fun from(context: Context?) = ShedHelper(GoeventApplication.from(context))
    }
}
