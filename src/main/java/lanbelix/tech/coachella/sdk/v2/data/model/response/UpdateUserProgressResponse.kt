/*
 * Gson-mapped reply to a progress update; the JSON key response is read into message.
 */
package lanbelix.tech.coachella.sdk.v2.data.model.response

import com.google.gson.annotations.SerializedName

data class UpdateUserProgressResponse(
    @SerializedName("response") val message: String
)
