/*
 * Gson maps a quest-list JSON reply onto these nested data classes. The top level holds a result
 * array and a separate count. Each Quest embeds one Category object and one Subcategory object.
 * Every field names its wire key with @SerializedName, so a Kotlin property can be renamed without
 * changing the JSON it reads. Category and Subcategory declare the same six keys.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.response

import com.google.gson.annotations.SerializedName

data class GetQuestsResponse(
    @SerializedName("result") val result: List<Quest>,
    @SerializedName("count") val count: Int
) {
    /**
     * One element of result. The Any? fields (qrHash, locations, buttonLink) accept whatever JSON
     * Gson finds there, such as a string, a number read as Double, a map or a list, so callers
     * must check the runtime type.
     */
    data class Quest(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("coinsReward") val coinsReward: Int,
        @SerializedName("missionImage") val missionImage: String,
        @SerializedName("isActive") val isActive: Boolean,
        @SerializedName("completedAt") val completedAt: String?,
        @SerializedName("imageToScan") val imageToScan: String,
        @SerializedName("qrHash") val qrHash: Any?,
        @SerializedName("scannedImageType") val scannedImageType: String,
        @SerializedName("category") val category: Category,
        @SerializedName("subcategory") val subcategory: Subcategory,
        @SerializedName("isAmexMission") val isAmexMission: Boolean,
        @SerializedName("locations") val locations: Any?,
        @SerializedName("isFriendMission") val isFriendMission: Boolean,
        @SerializedName("maxRepeatCount") val maxRepeatCount: Int,
        @SerializedName("buttonText") val buttonText: String,
        @SerializedName("buttonLink") val buttonLink: Any?,
        @SerializedName("order") val order: Int,
    )

    /**
     * Read from each Quest's "category" key; parentCategory and badge are untyped and nullable.
     */
    data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("parentCategory") val parentCategory: Any?,
        @SerializedName("badge") val badge: Any?,
        @SerializedName("isFinalCategory") val isFinalCategory: Boolean
    )

    /**
     * Has the same keys as Category but is read from the "subcategory" key.
     */
    data class Subcategory(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("parentCategory") val parentCategory: Any?,
        @SerializedName("badge") val badge: Any?,
        @SerializedName("isFinalCategory") val isFinalCategory: Boolean
    )
}
