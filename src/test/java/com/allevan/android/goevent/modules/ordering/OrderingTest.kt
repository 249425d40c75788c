/*
 * Drives the ordering adapters and the Order model under Robolectric. Each adapter is bound to a
 * real RecyclerView laid out at a fixed size, and its rows are read back as the texts of their
 * TextViews. Taps go into one shared clicks list, and each test asserts that list in full, so the
 * order of taps matters. The Order tests cover relative date labels, totals that skip unpriced
 * lines, tip removal, order id format and a Parcel round trip. Cart rows look up the vendor name
 * through the global Ordering.Repository and Ordering.Basket, so those values are set before the
 * adapter is bound.
 */
package com.allevan.android.goevent.modules.ordering

import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.modules.ordering.adapter.CartItemAdapter
import com.allevan.android.goevent.modules.ordering.adapter.OrderHistoryAdapter
import com.allevan.android.goevent.modules.ordering.adapter.OrderHistoryDetailAdapter
import com.allevan.android.goevent.modules.ordering.adapter.VendorAdapter
import com.allevan.android.goevent.modules.ordering.adapter.VendorItemAdapter
import com.allevan.android.goevent.modules.ordering.listener.CartItemClickListener
import com.allevan.android.goevent.modules.ordering.listener.OrderHistoryDetailItemClickListener
import com.allevan.android.goevent.modules.ordering.listener.VendorClickListener
import com.allevan.android.goevent.modules.ordering.listener.VendorItemClickListener
import com.allevan.android.goevent.modules.ordering.listener.VendorMapButtonClickListener
import com.allevan.android.goevent.modules.ordering.model.Money
import com.allevan.android.goevent.modules.ordering.model.Order
import com.allevan.android.goevent.modules.ordering.model.OrderItem
import com.allevan.android.goevent.modules.ordering.model.TransactionResponse
import com.allevan.android.goevent.modules.ordering.model.Vendor
import com.allevan.android.goevent.modules.ordering.model.sum
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryCellViewData
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderHistoryItemViewData
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingCartItemViewData
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorItemViewData
import com.allevan.android.goevent.modules.ordering.model.viewdata.OrderingVendorViewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OrderingTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every listener in a test appends here. JUnit builds a new test instance for each test
     * method, so each test starts with an empty list.
     */
    private val clicks = mutableListOf<Any?>()

    /** The adapter's rows laid out in a list, each as the texts it shows. */
    private fun rows(adapter: RecyclerView.Adapter<*>): Pair<RecyclerView, List<List<String>>> {
        // A RecyclerView creates and binds no child views until it is measured and laid out. It is
        // therefore given an exact 1080 by 1920 pixel size and then laid out at that size.
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Runs the work posted to the main looper, so the bound rows are in place before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The list is returned as well, so a test can tap its children or find holders by adapter
        // position.
        return list to list.children.map { it.texts() }.toList()
    }

    /**
     * Collects texts depth-first. A TextView yields its own text, a ViewGroup yields its
     * children's texts in layout order, and any other view yields nothing. A row with a title and
     * a subtitle therefore gives a two-item list.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else (this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList().orEmpty()

    /**
     * Builds an active order for vendor v1 whose creation time is ageMillis before now. Date-label
     * tests choose the age, and with no items the list is empty.
     */
    private fun order(vararg items: OrderItem, ageMillis: Long = 0) =
        Order("v1", items.toMutableList(), Order.OrderStatus.ACTIVE.value, System.currentTimeMillis() - ageMillis, transactionResponse = null)

    @Test
    fun vendorsAndTheirItemsShowAndAnswerTaps() {
        val vendors = listOf(OrderingVendorViewData("v1", "Taco Stand", "Near the main stage"), OrderingVendorViewData("v2", "Juice Bar", "Tent B"))
        val vendorClick = object : VendorClickListener { override fun onVendorClick(vendor: OrderingVendorViewData?) { clicks += vendor } }
        val mapClick = object : VendorMapButtonClickListener { override fun onVendorMapButtonClick(vendor: OrderingVendorViewData?) { clicks += "map ${vendor?.vendorId}" } }
        val (vendorList, vendorRows) = rows(VendorAdapter(vendors, vendorClick, mapClick))
        assertEquals(listOf(listOf("Taco Stand", "Near the main stage"), listOf("Juice Bar", "Tent B")), vendorRows)
        // Tapping row 1 reports vendors[1]. The next tap lands on the second child of row 0, which
        // the final assertion shows is reported as the map click "map v1".
        vendorList.getChildAt(1).performClick()
        ((vendorList.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()

        val vendor = Vendor("v1", "Taco Stand")
        val items = listOf(OrderingVendorItemViewData("Taco", "Corn tortilla", "$4.00"), OrderingVendorItemViewData("Nachos", "With cheese", "$6.50"))
        val itemClick = object : VendorItemClickListener {
            override fun onVendorItemClick(vendor: Vendor?, item: OrderingVendorItemViewData?) { clicks += vendor to item }
        }
        val (itemList, itemRows) = rows(VendorItemAdapter(items, itemClick, vendor))
        assertEquals(items.map { listOf(it.name, it.description, it.price) }, itemRows)
        itemList.getChildAt(0).performClick()
        // The entries appear in tap order: the vendor row, the map button, then the item row
        // paired with the Vendor passed to VendorItemAdapter.
        assertEquals(listOf(vendors[1], "map v1", vendor to items[0]), clicks)
    }

    @Test
    fun cartRowsShowTheCurrentOrdersVendor() {
        // A cart row's last text is the name of the vendor of the current basket order, found by
        // its vendorId v1. Both globals are therefore set before binding.
        Ordering.Repository.vendors = mapOf("v1" to Vendor("v1", "Taco Stand"))
        Ordering.Basket.currentOrder.value = order()
        val items = listOf(OrderingCartItemViewData("Taco", 2, "$8.00"), OrderingCartItemViewData("Water", 1, "$2.00"))
        val adapter = CartItemAdapter(items, object : CartItemClickListener { override fun onCartItemClick(cartItem: OrderingCartItemViewData?) { clicks += cartItem } })
        val (list, rows) = rows(adapter)
        assertEquals(listOf(listOf("Taco", "2", "$8.00", "Taco Stand"), listOf("Water", "1", "$2.00", "Taco Stand")), rows)
        // The holder is found by adapter position because the tap must reach viewForeground, not
        // the row root.
        val holder = list.findViewHolderForAdapterPosition(1) as CartItemAdapter.OrderViewHolder
        assertTrue(holder.viewForeground is RelativeLayout)
        holder.viewForeground.performClick()
        assertEquals(listOf(items[1]), clicks)

        // With no current order the vendor text is empty. A new list assigned to the adapter is
        // shown once it is bound to a fresh RecyclerView.
        Ordering.Basket.currentOrder.value = null
        adapter.list = items.take(1)
        assertEquals(listOf(listOf("Taco", "2", "$8.00", "")), rows(adapter).second)
        // An unknown vendor id gives null rather than throwing.
        assertNull(Ordering.Repository.getVendorById("v9"))
    }

    @Test
    fun orderHistoryShowsOrdersAndTheirLines() {
        val orders = listOf(OrderHistoryCellViewData("ABCD", "Taco Stand", "12:30", "$10.00"))
        val listener = object : OrderHistoryDetailItemClickListener { override fun onOrderClick(order: OrderHistoryCellViewData?) { clicks += order } }
        val (list, rows) = rows(OrderHistoryAdapter(orders, listener))
        // The order id ABCD is not among the row's texts; only vendor, time and price are shown.
        assertEquals(listOf(listOf("Taco Stand", "12:30", "$10.00")), rows)
        list.getChildAt(0).performClick()
        assertEquals(orders, clicks)

        val lines = listOf(OrderHistoryItemViewData("Taco", 2, "$8.00"), OrderHistoryItemViewData("Water", 1, "$2.00"))
        // Detail rows put the quantity first, then the name, then the price.
        assertEquals(listOf(listOf("2", "Taco", "$8.00"), listOf("1", "Water", "$2.00")), rows(OrderHistoryDetailAdapter(lines)).second)
        // The no-argument constructor starts with no items.
        assertEquals(0, OrderHistoryDetailAdapter().itemCount)
    }

    @Test
    fun orderDatesTotalsTipAndParcel() {
        val day = TimeUnit.DAYS.toMillis(1)
        // Three hours old gives the HH:mm time of day.
        val recent = order(ageMillis = TimeUnit.HOURS.toMillis(3))
        assertEquals(SimpleDateFormat("HH:mm", GOLocaleManager.defaultLocale).format(recent.dateCreated), recent.dateAsString)
        // Ages of exactly one day and two days minus one second both read "Yesterday", and exactly
        // two days reads "2 days ago". 3.5 days reads "3 days ago", so partial days are dropped.
        assertEquals(listOf("Yesterday", "Yesterday", "2 days ago", "3 days ago"),
            listOf(day, 2 * day - 1000, 2 * day, 3 * day + day / 2).map { order(ageMillis = it).dateAsString })

        val taco = OrderItem("Taco", 2, Money(800, "USD"))
        val order = order(taco, OrderItem("Tip", 1, Money(150, "USD")), OrderItem("Water", 3, null), OrderItem("Tip", 1, Money(50, "USD")))
        // The quantities add up: 2 + 1 + 3 + 1 = 7.
        assertEquals(7, order.totalOrderItemsQuantity())
        // Prices are summed without multiplying by quantity, and null prices are skipped: 800 +
        // 150 + 50 = 1000.
        assertEquals(Money(1000, "USD"), order.totalOrderPrice())
        // Both Tip lines are removed, and the remaining lines keep their order.
        order.removeTipFromOrder(app)
        assertEquals(listOf("Taco", "Water"), order.itemsList.map { it.title })
        // A total over only unpriced lines is null, as is the sum of an empty sequence.
        assertNull(order(OrderItem("Water", 1, null)).totalOrderPrice())
        assertNull(emptySequence<Money?>().sum())

        // Each of 20 generated ids is exactly four uppercase letters.
        assertTrue((1..20).map { Order.generateOrderId() }.all { it.matches(Regex("[A-Z]{4}")) })
        assertTrue(order.orderId.matches(Regex("[A-Z]{4}")))
        order.transactionResponse = TransactionResponse("T1", "tender-1")
        val parcel = Parcel.obtain()
        parcel.writeParcelable(order, 0)
        // The read position must go back to the start before reading, or readParcelable would read
        // past the written data.
        parcel.setDataPosition(0)
        val copy = parcel.readParcelable<Order>(Order::class.java.classLoader)!!
        parcel.recycle()
        assertEquals(listOf(order.vendorId, order.orderId, order.dateCreated, order.transactionResponse, order.status), listOf(copy.vendorId, copy.orderId, copy.dateCreated, copy.transactionResponse, copy.status))
        // A null price survives the round trip as null, and the copy holds only the lines left
        // after tip removal.
        assertEquals(listOf("Taco" to Money(800, "USD"), "Water" to null), copy.itemsList.map { it.title to it.price })
    }
}
