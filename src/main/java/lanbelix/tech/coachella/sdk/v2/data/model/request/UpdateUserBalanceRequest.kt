/*
 * Gson body with registrantId, an Int balanceChange and a description, each under a matching JSON
 * key.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.request

import com.google.gson.annotations.SerializedName

class UpdateUserBalanceRequest(
	@SerializedName("registrantId") val registrantId: String,
	@SerializedName("balanceChange") val balanceChange: Int,
	@SerializedName("description") val description: String
)
