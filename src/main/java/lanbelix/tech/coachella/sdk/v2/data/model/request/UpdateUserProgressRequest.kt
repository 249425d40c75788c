/*
 * Gson body pairing registrantId with missionsIdList, a list of integer ids serialized as a JSON
 * array.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.request

import com.google.gson.annotations.SerializedName

class UpdateUserProgressRequest(
	@SerializedName("registrantId") val registrantId: String,
	@SerializedName("missionsIdList") val missionsIdList: List<Int>
)
