/*
 * Gson request body with a single registrantId field, serialized under that JSON key.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.request

import com.google.gson.annotations.SerializedName

class ClearUserProgressRequest(
	@SerializedName("registrantId") val registrantId: String
)
