/*
 * Body sent as JSON by Gson, carrying only the registrant's id as registrantId.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.request

import com.google.gson.annotations.SerializedName

class GetQuestsRequest(
	@SerializedName("registrantId") val registrantId: String
)
