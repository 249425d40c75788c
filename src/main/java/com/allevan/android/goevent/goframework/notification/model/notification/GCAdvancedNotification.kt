package com.allevan.android.goevent.goframework.notification.model.notification

/**
 * The rich content of an alert in one language, one element of the alerts endpoint's JSON array.
 * Gson fills it by field name.
 */
data class GCAdvancedNotification(
    val id: String? = null,
    val title: String? = null,
    val message: String? = null
)
