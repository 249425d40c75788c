package com.allevan.android.goevent.goframework.notification.model.payload

/**
 * What a push carries. Type 0 is a plain message; type 1 also has rich content on the alerts
 * server, looked up by id.
 */
data class GCNotificationPayload(
    val type: Int,
    val id: String?,
    val message: String?,
    val sentTime: Long
)
