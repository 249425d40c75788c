package com.allevan.android.goevent.modules.base.discover.models

import com.allevan.android.goevent.goframework.manager.GOTagManager

/**
 * A content object of the discover lists and detail views: an artist, an event, a venue...
 * modelType tells which (the GOUtils.BaseType code).
 */
abstract class Model {
    abstract var id: Int
    abstract var tags: List<GOTagManager.Tag>?
    abstract var photoCredit: String?
    abstract var title: String?
    abstract var subtitle: String?
    abstract var description: String?

    /**
     * Name of the object's photo among the app's content images.
     */
    abstract var photoSuffix: String?
    abstract val modelType: Int
}
