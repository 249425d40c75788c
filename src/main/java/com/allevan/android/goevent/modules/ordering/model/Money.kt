package com.allevan.android.goevent.modules.ordering.model

import java.io.Serializable

/**
 * An amount in the currency's smallest unit (cents for USD).
 */
data class Money(val amount: Long, val currency: String?) : Serializable

/**
 * The sum of the amounts that are there, in the first one's currency; null when there are none.
 */
fun Sequence<Money?>.sum(): Money? =
    filterNotNull().reduceOrNull { total, money -> Money(total.amount + money.amount, total.currency) }
