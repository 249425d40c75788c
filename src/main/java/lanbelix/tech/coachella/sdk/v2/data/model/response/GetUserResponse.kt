/*
 * Gson-mapped shape of a user lookup reply: the user's balance, collected badges with their
 * categories, and a list of balance changes. Gson fills each field from the JSON key in its
 * @SerializedName, so property names can differ from wire names.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key collectedBadges is read into badges. externalChanges holds individual Balance
 * entries rather than a total, and deviceTokens stays untyped as List<Any>.
 */
data class GetUserResponse(
    @SerializedName("registrantId") val registrantId: String,
    @SerializedName("balance") val balance: Int,
    @SerializedName("deviceTokens") val deviceTokens: List<Any>,
    @SerializedName("collectedBadges") val badges: List<Badge>,
    @SerializedName("amexConnected") val amexConnected: Boolean,
    @SerializedName("externalChanges") val externalChanges: List<Balance>
) {
    /**
     * collectedAt is the only nullable field here and the only var, so it can be reassigned after
     * parsing.
     */
    data class Badge(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("badgeImage") val badgeImage: String,
        @SerializedName("collectedAt") var collectedAt: String?,
        @SerializedName("category") val category: Category,
        @SerializedName("backgroundImage") val backgroundImage: String,
        @SerializedName("infoUrl") val infoUrl: String,
        @SerializedName("secondDescription") val secondDescription: String
    )

    /**
     * parentCategory and badge are typed Any?, so their JSON content is read without a fixed
     * model.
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
     * Each externalChanges entry is an integer balance change with an optional description.
     */
    data class Balance(
        @SerializedName("balanceChange") val balanceChange: Int,
        @SerializedName("description") val description: String?
    )
}
