/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and wraps the generated
 * implementation so it can be injected as one object. Each method returns an unexecuted Call, so
 * nothing is sent until the caller executes or enqueues it. Every endpoint passes the API key as
 * the coachella_api_key query parameter, and bodies and responses go through whatever converter
 * the Retrofit instance was built with.
 */
package lanbelix.tech.coachella.sdk.v2.data.service

import lanbelix.tech.coachella.sdk.v2.data.model.request.ClearUserProgressRequest
import lanbelix.tech.coachella.sdk.v2.data.model.request.GetQuestsRequest
import lanbelix.tech.coachella.sdk.v2.data.model.request.GetUserRequest
import lanbelix.tech.coachella.sdk.v2.data.model.request.UpdateUserBalanceRequest
import lanbelix.tech.coachella.sdk.v2.data.model.request.UpdateUserProgressRequest
import lanbelix.tech.coachella.sdk.v2.data.model.response.ClearUserProgressResponse
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetUserResponse
import lanbelix.tech.coachella.sdk.v2.data.model.response.UpdateUserBalanceResponse
import lanbelix.tech.coachella.sdk.v2.data.model.response.UpdateUserProgressResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

class ApiService(val api: Api) {

    interface Api {

        /**
         * This path has no leading slash, so Retrofit resolves it against the base URL's path;
         * paths with a slash resolve against the host root.
         */
        @PUT("api/v1/users/clear")
        fun clearUserProgress(
            @Query("coachella_api_key") apiKey: String,
            @Body clearUserProgressRequest: ClearUserProgressRequest
        ): Call<ClearUserProgressResponse>

        @GET("/api/v1/badges")
        fun getBadges(@Query("coachella_api_key") apiKey: String): Call<List<GetUserResponse.Badge>>

        @GET("/api/v1/missions")
        fun getQuests(@Query("coachella_api_key") apiKey: String): Call<List<GetQuestsResponse.Quest>>

        /**
         * This overload of getQuests is chosen by passing a body. Its page defaults of index 0 and
         * size 1000 apply only when a Kotlin caller omits them. Both values are always sent as
         * query parameters.
         */
        @POST("/api/v1/missions/my")
        fun getQuests(
            @Query("coachella_api_key") apiKey: String,
            @Body getQuestsRequest: GetQuestsRequest,
            @Query("pageIndex") pageIndex: Int = 0,
            @Query("pageSize") pageSize: Int = 1000
        ): Call<GetQuestsResponse>

        /**
         * This path also has no leading slash, so it resolves relative to the base URL's path.
         */
        @POST("api/v1/users")
        fun getUser(
            @Query("coachella_api_key") apiKey: String,
            @Body getUserRequest: GetUserRequest
        ): Call<GetUserResponse>

        @PUT("/api/v2/users/balance")
        fun updateUserBalance(
            @Query("coachella_api_key") apiKey: String,
            @Body updateUserBalanceRequest: UpdateUserBalanceRequest
        ): Call<UpdateUserBalanceResponse>

        @POST("/api/v1/users/progress")
        fun updateUserProgress(
            @Query("coachella_api_key") apiKey: String,
            @Body updateUserProgressRequest: UpdateUserProgressRequest
        ): Call<UpdateUserProgressResponse>
    }
}
