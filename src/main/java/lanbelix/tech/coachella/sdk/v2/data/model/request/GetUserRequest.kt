/*
 * Gson-serialized payload whose only JSON property is registrantId, a non-null string.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.request

import com.google.gson.annotations.SerializedName

class GetUserRequest(
	@SerializedName("registrantId") val registrantId: String
)
