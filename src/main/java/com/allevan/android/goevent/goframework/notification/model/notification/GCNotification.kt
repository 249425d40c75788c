package com.allevan.android.goevent.goframework.notification.model.notification

/**
 * A notification ready to show: the payload's message, and for a rich alert its fetched content.
 */
data class GCNotification(
    val id: String?,
    val message: String?,
    val sentTime: Long,
    val advancedPayload: GCAdvancedNotification? = null,
    val sendAlert: Boolean
)
