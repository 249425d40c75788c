/*
 * Gson-mapped reply to a balance update, carrying the registrant id and a balance.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.response

import com.google.gson.annotations.SerializedName

data class UpdateUserBalanceResponse(
    @SerializedName("registrantId") val registrantId: String,
    @SerializedName("balance") val balance: Int
)
