package com.allevan.android.goevent.modules.ordering.model

/**
 * A place that takes orders.
 */
data class Vendor(val id: String, val name: String?)
