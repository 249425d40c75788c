/*
 * Gson fills message from the JSON key "response", not "message".
 */
package lanbelix.tech.coachella.sdk.v2.data.model.response

import com.google.gson.annotations.SerializedName

data class ClearUserProgressResponse(
    @SerializedName("response")
    val message: String,
)
