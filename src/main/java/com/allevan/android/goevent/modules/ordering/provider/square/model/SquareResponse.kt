package com.allevan.android.goevent.modules.ordering.provider.square.model

import com.allevan.android.goevent.modules.ordering.model.Money
import com.allevan.android.goevent.modules.ordering.model.Order
import com.google.gson.annotations.SerializedName

/**
 * A page of a Square v2 list; cursor, when there, fetches the next page.
 */
open class SquareResponse(val cursor: String? = null)

/** A page of catalog objects of type ITEM (the same shape serves IMAGE lists). */
class SquareItemsResponse(val objects: List<SquareCatalogObject>? = null) : SquareResponse()

/** A page of catalog objects of type MODIFIER_LIST. */
class SquareModifiersResponse(val objects: List<SquareCatalogObject>? = null) : SquareResponse()

class SquareLocationsResponse(val locations: List<SquareLocation>? = null) : SquareResponse()

class SquareLocation(val id: String, val name: String?)

/**
 * A catalog object: its data is in the field named after its type (item_data for ITEM, and so on).
 */
class SquareCatalogObject(
    val id: String,
    val type: String?,
    @SerializedName("present_at_all_locations") val presentAtAllLocations: Boolean?,
    @SerializedName("present_at_location_ids") val presentAtLocationIds: List<String>?,
    @SerializedName("item_data") val itemData: SquareCatalogData?,
    @SerializedName("item_variation_data") val itemVariationData: SquareCatalogData?,
    @SerializedName("modifier_list_data") val modifierListData: SquareCatalogData?,
    @SerializedName("image_data") val imageData: SquareCatalogData?
)

class SquareCatalogData(
    val name: String?,
    val description: String?,
    val url: String?,
    @SerializedName("price_money") val priceMoney: Money?,
    val variations: List<SquareCatalogObject>?
)

/**
 * The body that creates an order at a location: the order's lines, keyed by the app's order id.
 */
class SquareOrder(@SerializedName("idempotency_key") val idempotencyKey: String, val order: Body) {

    /** Square's base price is a unit's, so each line's price is sent divided by its quantity. */
    constructor(order: Order) : this(order.orderId, Body(order.orderId, order.itemsList.map {
        LineItem(it.title, it.quantity.toString(), it.price?.run { Money(amount / it.quantity, currency) })
    }))

    class Body(@SerializedName("reference_id") val referenceId: String, @SerializedName("line_items") val lineItems: List<LineItem>)

    class LineItem(val name: String?, val quantity: String, @SerializedName("base_price_money") val basePriceMoney: Money?)
}
