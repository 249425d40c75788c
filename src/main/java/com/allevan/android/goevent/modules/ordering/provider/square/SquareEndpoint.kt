/*
 * Builds and sends authenticated HTTP calls to the ordering backend for Square catalog items,
 * images, modifier lists, locations, cursor follow-ups, order publishing and transaction lists.
 * URLs start as templates whose &TOKEN and &SERVER markers are filled by resolveUrlTemplate, and
 * the server is chosen by Build.isServerProductionMode(). GET calls resolve the template inside
 * buildGetRequest. The POST paths resolve it first and then append the vendor segment, because
 * buildPostRequest uses the URL as given. Each call creates a new OkHttpClient, blocks in
 * execute() until the reply arrives and returns the raw Response for the caller to read and close.
 */
package com.allevan.android.goevent.modules.ordering.provider.square

import android.content.Context
import com.google.gson.Gson
import com.allevan.android.goevent.goframework.util.Build
import com.allevan.android.goevent.goframework.util.Signature
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareItemsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareLocationsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareModifiersResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareOrder
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareResponse
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response

/**
 * context and hmacOrderingKey serve only to compute the Authorization header of each request.
 */
class SquareEndpoint(private val context: Context, private val hmacOrderingKey: String) {

    /**
     * The catalog fetches differ only in the types query value, and the token fills the &TOKEN
     * path segment.
     */
    fun getItemsResponse(token: String): Response {
        val url =
            "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/catalog/list?types=ITEM"
        val request = buildGetRequest(url, token)

        return OkHttpClient().newCall(request).execute()
    }

    fun getImagesResponse(token: String): Response {
        val url =
            "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/catalog/list?types=IMAGE"
        val request = buildGetRequest(url, token)

        return OkHttpClient().newCall(request).execute()
    }

    fun getModifiersResponse(token: String): Response {
        val url =
            "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/catalog/list?types=MODIFIER_LIST"
        val request = buildGetRequest(url, token)

        return OkHttpClient().newCall(request).execute()
    }

    fun getLocationsResponse(token: String): Response {
        val url = "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/locations"
        val request = buildGetRequest(url, token)

        return OkHttpClient().newCall(request).execute()
    }

    /**
     * Picks the follow-up template from the runtime type of the previous page and appends its
     * cursor. For example, an items page with cursor abc requests types=ITEM&cursor=abc.
     */
    fun getCursorResponse(token: String, response: SquareResponse): Response {
        var url = ""
        if (response is SquareLocationsResponse) {
            url =
                "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/locations?cursor=${response.cursor}"
        } else if (response is SquareItemsResponse) {
            url =
                "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/catalog/list?types=ITEM&cursor=${response.cursor}"
        } else if (response is SquareModifiersResponse) {
            url =
                "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/catalog/list?types=MODIFIER_LIST&cursor=${response.cursor}"
        }

        val request = buildGetRequest(url, token)

        return OkHttpClient().newCall(request).execute()
    }

    fun publishOrder(squareOrder: SquareOrder, vendorId: Any, token: String): Response {
        val url = "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/locations"
        // The template is resolved before the vendor id is appended, since buildPostRequest does
        // no resolving. vendorId is Any, so its string form becomes the path segment.
        val finalUrl = resolveUrlTemplate(token, url) + "/$vendorId/orders"

        // Gson serializes the order with its default settings into the JSON request body.
        val body = Gson().toJson(squareOrder)
        val request = buildPostRequest(finalUrl, body)

        return OkHttpClient().newCall(request).execute()
    }

    fun getTransactionsListResponse(token: String, vendorId: String, transactionBody: String): Response {
        val url = "https://&SERVER/api/ordering/festival-2020/square/&TOKEN/v2/locations"
        val finalUrl = resolveUrlTemplate(token, url) + "/$vendorId/transactions"

        // transactionBody is posted verbatim as JSON; nothing here builds or checks it.
        val request = buildPostRequest(finalUrl, transactionBody)

        return OkHttpClient().newCall(request).execute()
    }

    /**
     * Only formats a receipt preview address from the tender id; no request is made.
     */
    fun getReceiptURL(tenderId: String): String {
        return "https://squareup.com/receipt/preview/$tenderId"
    }

    private fun buildPostRequest(url: String, body: String): Request {
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val requestBody = RequestBody.create(mediaType, body)

        // The Authorization value is computed afresh for every request, and Accept asks for JSON.
        return Request.Builder().addHeader(
            "Authorization", Signature.authenticationKey(
                context, hmacOrderingKey
            )
        ).addHeader("Accept", "application/json").url(url).post(requestBody).build()
    }

    private fun buildGetRequest(url: String, token: String): Request {
        val newUrl = resolveUrlTemplate(token, url)
        return Request.Builder().addHeader(
            "Authorization", Signature.authenticationKey(context, hmacOrderingKey)
        ).addHeader("Accept", "application/json").url(newUrl).build()
    }

    // Fills the &TOKEN and &SERVER placeholders of a URL template
    private fun resolveUrlTemplate (token: String, url: String): String {
        // replace swaps every occurrence of the marker, not just the first.
        var newUrl = url.replace("&TOKEN", token)
        // Production mode selects the production host; any other mode selects the preprod host.
        newUrl = if (Build.isServerProductionMode()) newUrl.replace("&SERVER", "custom-backend.example") else newUrl.replace("&SERVER", "preprod-custom-backend.example")
        return newUrl
    }

    companion object
}
