package com.allevan.android.goevent.goframework.manager

/**
 * The tags of the app's content.
 */
object GOTagManager {

    /**
     * A tag shown on a content object of type baseType (a GOUtils.BaseType code).
     */
    data class Tag(val id: Int, val title: String, val baseType: Int)
}
