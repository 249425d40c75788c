package com.allevan.android.goevent.goframework.tag.filtered

import android.content.Context
import com.allevan.android.goevent.goframework.manager.GOTagManager
import org.json.JSONArray
import org.json.JSONException

/**
 * Reads the tags a detail view shows for a content object of type baseType, leaving out those
 * whose id is in excludedTagIds.
 */
class DetailViewFilteredFormatter(private val baseType: Int, private val excludedTagIds: Collection<Int>?) {

    /**
     * The tags of a Tags column: a JSON array of {"id": Int, "title": String}. Tags without a
     * title are left out. Null when the column is empty or not such an array.
     */
    fun getTags(context: Context, json: String?): List<GOTagManager.Tag>? {
        if (json.isNullOrBlank()) return null
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { array.getJSONObject(it) }
                .map { GOTagManager.Tag(it.getInt("id"), it.optString("title"), baseType) }
                .filter { it.title.isNotEmpty() && excludedTagIds?.contains(it.id) != true }
        } catch (e: JSONException) {
            null
        }
    }
}
