package com.allevan.android.goevent.goframework.notification

import android.content.Context
import com.google.gson.GsonBuilder

/**
 * Builds the notification a push payload describes and hands it to a listener.
 */
abstract class AbsNotificationBuilder<P>(val payload: P) {

    abstract fun buildNotification(context: Context, listener: NotificationBuildListener)

    abstract fun buildAsyncNotification(context: Context, listener: NotificationBuildListener)

    /**
     * The Gson settings server content is read with.
     */
    protected fun getGsonBuilderInstance(): GsonBuilder = GsonBuilder()
}
