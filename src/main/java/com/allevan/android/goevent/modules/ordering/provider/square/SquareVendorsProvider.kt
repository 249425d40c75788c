/*
 * Turns the Square catalog into one Vendor per location. Catalog items are fetched first, then
 * locations, and each location keeps the items present there, each shown with the name,
 * description and price of its first variation. pages follows cursors page by page through the
 * endpoint. parse turns each body into the requested page type, or throws IOException on a
 * non-success status, which loadVendors catches. The result goes to vendorsLiveData and then to
 * completion, both from the background thread.
 */
package com.allevan.android.goevent.modules.ordering.provider.square

import android.content.Context
import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.modules.ordering.model.Money
import com.allevan.android.goevent.modules.ordering.model.Vendor
import com.allevan.android.goevent.modules.ordering.model.VendorsProvider
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorItemViewData
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareItemsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareLocationsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareResponse
import com.google.gson.Gson
import com.squareup.okhttp.Response
import java.io.IOException
import java.text.NumberFormat
import java.util.Currency
import java.util.HashMap
import kotlin.concurrent.thread

/**
 * The vendors of the Square ordering server for token: each location is a vendor, with the catalog items present
 * there. loadVendors fetches every page on a background thread and calls completion on it; on failure the map is
 * empty and the message tells why.
 */
class SquareVendorsProvider(context: Context, private val token: String) : VendorsProvider() {

    /**
     * Every request, including each cursor page, goes through this one endpoint with the same key
     * and the token.
     */
    private val endpoint = SquareEndpoint(context, Constants.ORDERING_HMAC_KEY)

    override fun loadVendors(completion: (hashMap: HashMap<String, Vendor>, message: String?) -> Unit) {
        thread {
            val vendors = HashMap<String, Vendor>()
            val message = try {
                // Items are fetched once, before locations, so every location filters the same
                // list; an IOException here means locations are never requested.
                val items = pages(endpoint.getItemsResponse(token), SquareItemsResponse::class.java).flatMap { it.objects.orEmpty() }
                for (location in pages(endpoint.getLocationsResponse(token), SquareLocationsResponse::class.java).flatMap { it.locations.orEmpty() }) {
                    vendors[location.id] = Vendor(location.id, location.name, items.filter {
                        // A null flag or a null id list counts as absent, so such an item is
                        // listed only when the other test passes.
                        it.presentAtAllLocations == true || location.id in it.presentAtLocationIds.orEmpty()
                    }.map {
                        // Only the first variation's price is used; no variations or no
                        // price_money gives a null price text.
                        val price = it.itemData?.variations?.firstOrNull()?.itemVariationData?.priceMoney
                        OrderingVendorItemViewData(it.itemData?.name, it.itemData?.description, price?.let(::format))
                    })
                }
                // A null message marks success for completion.
                null
            } catch (e: IOException) {
                vendors.clear()
                e.message
            }
            // The LiveData pair gets an empty string in place of a null message, while completion
            // gets the message unchanged.
            vendorsLiveData.postValue(vendors to (message ?: ""))
            completion(vendors, message)
        }
    }

    /** The first page and those its cursors lead to. */
    private fun <T : SquareResponse> pages(first: Response, type: Class<T>): List<T> {
        // The list always holds at least the first page, so last() is never called on an empty
        // list.
        val pages = mutableListOf(parse(first, type))
        while (pages.last().cursor != null) {
            // Each request passes the last parsed page, and the loop stops at the first page whose
            // cursor is null.
            pages += parse(endpoint.getCursorResponse(token, pages.last()), type)
        }
        return pages
    }

    private fun <T> parse(response: Response, type: Class<T>): T {
        // The body is read before the status check so the error text carries the server's reply,
        // for example "HTTP 401: " followed by the body.
        val body = response.body().string()
        if (!response.isSuccessful) throw IOException("HTTP ${response.code()}: $body")
        return Gson().fromJson(body, type)
    }

    /**
     * The amount is divided by 100: with amount 1250 and currency USD in a US English default
     * locale, this formats as "$12.50"; a null currency keeps the locale's own.
     */
    private fun format(money: Money): String = NumberFormat.getCurrencyInstance(GOLocaleManager.defaultLocale).apply {
        money.currency?.let { currency = Currency.getInstance(it) }
    }.format(money.amount / 100.0)
}
