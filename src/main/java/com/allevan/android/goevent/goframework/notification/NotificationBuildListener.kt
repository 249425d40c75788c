package com.allevan.android.goevent.goframework.notification

import com.allevan.android.goevent.goframework.notification.model.notification.GCNotification

/**
 * Told once a builder has the notification, or why it has none.
 */
interface NotificationBuildListener {

    fun onNotificationBuildSuccess(notification: GCNotification)

    fun onNotificationBuildFailure(e: NotificationException)

    class NotificationException(message: String) : Exception(message)
}
