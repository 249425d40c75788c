/*
 * Tests SquareEndpoint and SquareVendorsProvider against the HTTP server run by StandInServer,
 * which is reset before each test. The helpers each read a response body once: parsed requires
 * status 200 and decodes with Gson, json gives a JsonObject, refusal gives the code and body, and
 * url gives the request URL. Lists come a page at a time. The next page is requested with
 * getCursorResponse, passing the previous parsed response. Published orders then show up in the
 * transactions list for their location. The server mode is read from a system property, which is
 * cleared after each test.
 */
package com.allevan.android.goevent.modules.ordering.provider.square

import android.os.Looper
import android.util.Base64
import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.util.Build
import com.allevan.android.goevent.goframework.util.Signature
import com.allevan.android.goevent.modules.ordering.Ordering
import com.allevan.android.goevent.modules.ordering.model.Money
import com.allevan.android.goevent.modules.ordering.model.Order
import com.allevan.android.goevent.modules.ordering.model.OrderItem
import com.allevan.android.goevent.modules.ordering.model.Vendor
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorItemViewData
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareItemsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareLocationsResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareModifiersResponse
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareOrder
import com.allevan.android.goevent.modules.ordering.provider.square.model.SquareResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.okhttp.Response
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** SquareEndpoint and SquareVendorsProvider against the stand-in ordering server (stubs/server/ordering.json). */
@RunWith(RobolectricTestRunner::class)
class SquareEndpointTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Requests are signed with Constants.ORDERING_HMAC_KEY. An endpoint built with any other key
     * is refused in aWrongSignatureIsRefused.
     */
    private val endpoint = SquareEndpoint(app, Constants.ORDERING_HMAC_KEY)
    private val token = "festival-token"

    @Before
    fun freshServer() {
        StandInServer.start()
        StandInServer.resetAll()
    }

    @After
    fun preprod() {
        // Clearing the property keeps a mode set by urlTemplatesFollowTheServerMode from carrying
        // into other tests.
        System.clearProperty(Build.SERVER_PRODUCTION_PROPERTY)
    }

    /**
     * The body can be read only once, so it is kept. It also serves as the assertion message, so a
     * failed status shows what the server answered.
     */
    private fun <T> Response.parsed(type: Class<T>): T = body().string().let {
        assertEquals(it, 200, code())
        Gson().fromJson(it, type)
    }

    private fun Response.json(): JsonObject = JsonParser.parseString(body().string()).asJsonObject

    private fun Response.refusal() = "${code()} ${body().string()}"

    /**
     * Only the URL is needed, so the body is closed unread.
     */
    private fun Response.url() = request().urlString().also { body().close() }

    /**
     * loadVendors answers through a callback. The future turns that into a blocking result, and a
     * callback that never comes fails the test with a TimeoutException after 20 seconds.
     */
    private fun load(provider: SquareVendorsProvider) = CompletableFuture<Pair<Map<String, Vendor>, String?>>().also { loaded ->
        Ordering.Repository.loadVendors(provider) { vendors, message -> loaded.complete(vendors to message) }
    }.get(20, TimeUnit.SECONDS)

    @Test
    fun repositoryLoadsItsVendorsThroughTheProvider() {
        val provider = SquareVendorsProvider(app, token)
        val (vendors, message) = load(provider)
        // A successful load reports a null message and the three location ids.
        assertNull(message)
        assertEquals(listOf("L1", "L2", "L3"), vendors.keys.sorted())
        val water = OrderingVendorItemViewData("Water", "Still, 50 cl", "$2.00")
        // Each vendor gets its own item list: L1 has Taco and Water, L3 only Water.
        assertEquals(Vendor("L1", "Taco Stand", listOf(OrderingVendorItemViewData("Taco", "Corn tortilla", "$4.00"), water)),
            Ordering.Repository.getVendorById("L1"))
        assertEquals(Vendor("L3", "Pizza Corner", listOf(water)), Ordering.Repository.getVendorById("L3"))
        // vendorsLiveData is updated through the main looper, so the looper is idled first. Its
        // message is "" where the callback reported null.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(vendors to "", provider.vendorsLiveData.value)

        // An unknown token yields an empty map with the HTTP status text. The repository then
        // holds no vendors, so L1 is gone.
        assertEquals(emptyMap<String, Vendor>() to "HTTP 401: Unknown token", load(SquareVendorsProvider(app, "other-token")))
        assertNull(Ordering.Repository.getVendorById("L1"))
    }

    @Test
    fun eachListComesInPagesJoinedByTheCursor() {
        val items = endpoint.getItemsResponse(token).parsed(SquareItemsResponse::class.java)
        val moreItems = endpoint.getCursorResponse(token, items).parsed(SquareItemsResponse::class.java)
        // The first page carries cursor "2", and the page fetched with it completes the list.
        assertEquals(listOf("taco", "juice", "water"), (items.objects!! + moreItems.objects!!).map { it.id })
        // The first item's first variation is named One and priced 400.
        assertEquals(listOf("Taco", "One", 400L), items.objects!![0].itemData!!.let { listOf(it.name, it.variations!![0].itemVariationData!!.name, it.variations!![0].itemVariationData!!.priceMoney!!.amount) })

        val modifiers = endpoint.getModifiersResponse(token).parsed(SquareModifiersResponse::class.java)
        val moreModifiers = endpoint.getCursorResponse(token, modifiers).parsed(SquareModifiersResponse::class.java)
        assertEquals(listOf("Salsa", "Size", "Ice"), (modifiers.objects!! + moreModifiers.objects!!).map { it.modifierListData!!.name })

        val locations = endpoint.getLocationsResponse(token).parsed(SquareLocationsResponse::class.java)
        val moreLocations = endpoint.getCursorResponse(token, locations).parsed(SquareLocationsResponse::class.java)
        assertEquals(listOf("Taco Stand", "Juice Bar", "Pizza Corner"), (locations.locations!! + moreLocations.locations!!).map { it.name })

        val images = endpoint.getImagesResponse(token).parsed(SquareItemsResponse::class.java)
        assertEquals(listOf("IMAGE:https://custom-backend.example/images/taco.png", "IMAGE:https://custom-backend.example/images/juice.png"),
            images.objects!!.map { "${it.type}:${it.imageData!!.url}" })
        // Every first page but the images list carries cursor "2". Each second page and the single
        // images page carry no cursor.
        assertEquals(listOf("2", null, "2", null, "2", null, null), listOf(items, moreItems, modifiers, moreModifiers, locations, moreLocations, images).map { it.cursor })
    }

    @Test
    fun aPublishedOrderIsListedWithItsTransaction() {
        val order = Order("L1", mutableListOf(OrderItem("Taco", 2, Money(800, "USD")), OrderItem("Water", 1, Money(200, "USD"))),
            Order.OrderStatus.ACTIVE.value, System.currentTimeMillis(), transactionResponse = null)
        val published = endpoint.publishOrder(SquareOrder(order), "L1", token).json()["order"].asJsonObject
        // The published order echoes the location and uses the local orderId as reference_id. Its
        // total matches totalOrderPrice: 800 + 200 = 1000 USD. Line item quantities come back as
        // strings.
        assertEquals(listOf("order-1", "L1", order.orderId, order.totalOrderPrice()!!.let { "${it.amount} ${it.currency}" }, "2"), listOf(published["id"].asString, published["location_id"].asString,
            published["reference_id"].asString, published["total_money"].asJsonObject.let { "${it["amount"]} ${it["currency"].asString}" },
            published["line_items"].asJsonArray[0].asJsonObject["quantity"].asString))

        // The third argument is the request body. "{}" is accepted, while "[]" is refused with 400
        // further down.
        val transactions = endpoint.getTransactionsListResponse(token, "L1", "{}").json()["transactions"].asJsonArray
        assertEquals(1, transactions.size())
        val tender = transactions[0].asJsonObject["tenders"].asJsonArray[0].asJsonObject
        assertEquals(listOf("order-1", "tender-1", "1000"), listOf(transactions[0].asJsonObject["order_id"].asString, tender["id"].asString, tender["amount_money"].asJsonObject["amount"].toString()))
        // The receipt URL is built from the tender id alone, without a request.
        assertEquals("https://squareup.com/receipt/preview/tender-1", endpoint.getReceiptURL(tender["id"].asString))
        // Transactions are listed per location, so L2 has none.
        assertEquals(0, endpoint.getTransactionsListResponse(token, "L2", "{}").json()["transactions"].asJsonArray.size())

        // Publishing to an unknown location is refused with 404 and the location in the body.
        assertEquals("404 No location L9", endpoint.publishOrder(SquareOrder(order), "L9", token).refusal())
        assertTrue(endpoint.getTransactionsListResponse(token, "L1", "[]").refusal().startsWith("400"))
    }

    @Test
    fun aWrongSignatureIsRefused() {
        val forged = SquareEndpoint(app, "another key")
        val order = Order("L1", mutableListOf(), null, 0, transactionResponse = null)
        // List, publish and transaction requests are all refused with the same 401 when the
        // signing key differs.
        assertEquals(List(3) { "401 Wrong signature" }, listOf(forged.getItemsResponse(token).refusal(),
            forged.publishOrder(SquareOrder(order), "L1", token).refusal(), forged.getTransactionsListResponse(token, "L1", "{}").refusal()))
        // The refused publish left no transaction behind.
        assertEquals(0, endpoint.getTransactionsListResponse(token, "L1", "{}").json()["transactions"].asJsonArray.size())
    }

    @Test
    fun signatureIsAnHmacOfTheAppAndTime() {
        val before = System.currentTimeMillis() / 1000
        // The key has the form app:seconds:mac, where seconds is Unix time in whole seconds, here
        // within five seconds of the test start.
        val (app, seconds, mac) = Signature.authenticationKey(this.app, "k").split(":")
        assertEquals("com.allevan.android.goevent", app)
        assertTrue(seconds.toLong() in before..before + 5)
        val hmac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("k".toByteArray(), "HmacSHA256")) }
        // mac is HMAC-SHA256 of "app:seconds" under the given key, Base64-encoded with no line
        // breaks.
        assertEquals(Base64.encodeToString(hmac.doFinal("$app:$seconds".toByteArray()), Base64.NO_WRAP), mac)
    }

    @Test
    fun pagingEndsWithoutACursorAndOnlyListsPage() {
        val lastPage = endpoint.getCursorResponse(token, endpoint.getLocationsResponse(token).parsed(SquareLocationsResponse::class.java))
            .parsed(SquareLocationsResponse::class.java)
        // A last page has a null cursor, and requesting the page after it is refused with 400 "Bad
        // cursor null".
        assertEquals("400 Bad cursor null", endpoint.getCursorResponse(token, lastPage).refusal())
        // A plain SquareResponse makes getCursorResponse throw IllegalArgumentException instead of
        // returning a response.
        assertThrows(IllegalArgumentException::class.java) { endpoint.getCursorResponse(token, SquareResponse()) }
    }

    @Test
    fun urlTemplatesFollowTheServerMode() {
        val path = "/api/ordering/festival-2020/square/$token/v2/locations"
        val order = SquareOrder(Order("L2", mutableListOf(), null, 0, transactionResponse = null))
        // false selects the preprod host and true the production host; the paths are the same in
        // both modes.
        for ((production, host) in listOf(false to "preprod-custom-backend.example", true to "custom-backend.example")) {
            System.setProperty(Build.SERVER_PRODUCTION_PROPERTY, production.toString())
            val first = endpoint.getLocationsResponse(token)
            assertEquals("https://$host$path", first.request().urlString())
            // The next-page URL is the first page's URL with the cursor added as a query
            // parameter.
            assertEquals("https://$host$path?cursor=2", endpoint.getCursorResponse(token, first.parsed(SquareLocationsResponse::class.java)).url())
            assertEquals("https://$host$path/L2/orders", endpoint.publishOrder(order, "L2", token).url())
            assertEquals("https://$host$path/L2/transactions", endpoint.getTransactionsListResponse(token, "L2", "{}").url())
            // Modifier lists come from catalog/list with a types filter, so the cursor is appended
            // with & after it.
            assertEquals("https://$host/api/ordering/festival-2020/square/$token/v2/catalog/list?types=MODIFIER_LIST&cursor=2",
                endpoint.getCursorResponse(token, endpoint.getModifiersResponse(token).parsed(SquareModifiersResponse::class.java)).url())
        }
    }
}
