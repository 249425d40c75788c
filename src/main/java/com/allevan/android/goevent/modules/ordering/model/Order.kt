/*
 * Models a vendor order as a parcelable data class that holds its items, an optional status text,
 * the creation time, the tip and the transaction result. The quantity and price totals are folded
 * from itemsList. dateAsString renders the creation time relative to the current clock.
 * removeTipFromOrder deletes items in place, so it changes the list that callers share.
 */
package com.allevan.android.goevent.modules.ordering.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.goframework.manager.get
import kotlinx.android.parcel.Parcelize
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

@Parcelize
data class Order(
    val vendorId: String,
    val itemsList: MutableList<OrderItem>,
    val status: String?,
    val dateCreated: Long,
    var tipPercentage: Float = 0f,
    val orderId: String = generateOrderId(),
    var transactionResponse: TransactionResponse?
) : Parcelable {

    enum class OrderStatus(val value: String) {
        ACTIVE("ACTIVE"),
        PASSED("PASSED"),
        ONGOING("ONGOING"),
        CANCELLED("CANCELLED");
    }

    val dateAsString: String
        get() {
            val elapsedTime = System.currentTimeMillis() - dateCreated

            when {
                // Under 24 hours (86400000 ms) the clock time of creation is shown, so an order
                // made 3 hours ago shows something like 14:05. A dateCreated in the future makes
                // elapsedTime negative and also lands here.
                elapsedTime < 86400000 -> return SimpleDateFormat(
                    "HH:mm", GOLocaleManager.defaultLocale
                ).format(dateCreated)
                // From 24 hours up to 1 ms short of 48 hours, a fixed text is shown. Past that,
                // toDays truncates, so 3.5 days shows 3.
                elapsedTime in 86400000..172799999 -> return 10008.get()
                else -> return String.format(
                    250067.get(),
                    TimeUnit.MILLISECONDS.toDays(elapsedTime).toString()
                )
            }
        }

    fun totalOrderItemsQuantity(): Int {
        return this.itemsList.asSequence().map {
            it.quantity
        }.sum()
    }

    fun totalOrderPrice(): Money? {
        return this.itemsList.asSequence().map {
            it.price
        }.sum()
    }

    @SuppressLint("UsePropertyAccessSyntax")
    fun removeTipFromOrder(context: Context) {
        // An explicit iterator allows removal during the walk without a
        // ConcurrentModificationException. Every item with a matching title is removed, not just
        // the first.
        val itemsIterator = this.itemsList.iterator()
        while (itemsIterator.hasNext()) {
            // 250061 is the text id of the tip line title
            if (itemsIterator.next().getTitle() == GOTextManager.from(context)
                    .getString(250061)
            ) {
                itemsIterator.remove()
            }
        }
    }

    companion object {
        const val ORDER_BUNDLE_KEY = "ORDER_KEY"
        /**
         * Produces four random letters A to Z, giving 26^4 = 456976 possible ids. The default
         * applies only when orderId is omitted, because a parcel-restored order gets its stored id
         * back.
         */
        @JvmStatic
        fun generateOrderId() = (0..3).joinToString(separator = "") {
            ('A'..'Z').random().toString()
        }
    }
}
