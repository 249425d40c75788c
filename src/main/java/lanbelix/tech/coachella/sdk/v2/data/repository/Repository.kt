/*
 * Keeps the authentication data read from a Bundle and routes every API call through withAuthData,
 * which rejects calls when that data is missing. Successful responses are pushed into
 * SingleLiveData holders for balance, quests and badges, which the getters expose. The full badge
 * list from getBadges and the user's badges from getUser are merged into one combined stream.
 * initAuthData has to run first, or every request returns an error.
 */
package lanbelix.tech.coachella.sdk.v2.data.repository

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import javax.inject.Inject
import javax.inject.Singleton
import lanbelix.tech.coachella.sdk.v2.R
import lanbelix.tech.coachella.sdk.v2.data.model.AuthData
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
import lanbelix.tech.coachella.sdk.v2.data.service.ApiService
import lanbelix.tech.coachella.sdk.v2.extension.combineWith
import lanbelix.tech.coachella.sdk.v2.extension.isNotNull
import lanbelix.tech.coachella.sdk.v2.extension.isNull
import lanbelix.tech.coachella.sdk.v2.extension.send
import lanbelix.tech.coachella.sdk.v2.helper.ResultData
import lanbelix.tech.coachella.sdk.v2.helper.SingleLiveData

@Singleton
class Repository @Inject constructor(
    private val context: Context,
    private val apiService: ApiService
) {
    /**
     * Stays null until initAuthData runs, so earlier calls get the "Not found auth data" error.
     */
    private var authData: AuthData? = null

    /**
     * The balance is stored as text, so a balance of 150 is emitted as "150".
     */
    private val userBalance = SingleLiveData<String>()
    /**
     * Holds section header strings mixed with quest objects, in the order prepareQuests builds
     * them.
     */
    private val userQuests = SingleLiveData<List<Any>>()

    private val badges = SingleLiveData<List<GetUserResponse.Badge>>()
    private val userBadges = SingleLiveData<List<GetUserResponse.Badge>>()

    // Copies the user's collected dates onto every badge of the full list with the same id
    private val combinedBadges = badges.combineWith(userBadges) { badgesList, userBadgesList ->
        badgesList?.map { it.copy() }?.apply {
            // Each emission copies the full badge list, so a list already emitted (and shown) never
            // changes afterwards. A badge with no matching user badge keeps the collectedAt the full
            // list came with.
            userBadgesList?.forEach { userBadge ->
                forEach {
                    if (it.id == userBadge.id) {
                        it.collectedAt = userBadge.collectedAt
                    }
                }
            }
        }
    }

    /**
     * The checks run in order: missing auth data fails first, then a missing or empty registrant
     * id fails when one is required, with an empty message. Otherwise the block receives the API
     * key and the registrant id, which may be null.
     */
    internal suspend fun <T> withAuthData(
        authData: AuthData?,
        requireRegistrant: Boolean = true,
        block: suspend (String, String?) -> ResultData<T>
    ): ResultData<T> {
        return when {
            authData.isNull() -> ResultData.Error("Not found auth data")
            requireRegistrant && authData?.registrantId.isNullOrEmpty() -> ResultData.Error("")
            else -> block(authData?.apiKey!!, authData?.registrantId)
        }
    }

    /**
     * Returns false both when no auth data has been set and when the registrant id is empty.
     */
    fun isHaveRegistrantId(): Boolean {
        return !authData?.registrantId.isNullOrEmpty()
    }

    fun initAuthData(data: Bundle?) {
        val newAuthData = AuthData(data)

        // Without a registrant, getUser would always fail, so observers are given a zero balance
        // and empty badge lists.
        if (newAuthData.registrantId.isNullOrEmpty()) {
            userBalance.set("0")

            badges.set(emptyList())
            userBadges.set(emptyList())
        }

        this.authData = newAuthData
    }

    /**
     * registrantId!! holds here because the default requireRegistrant rejects a null or empty id
     * before the block runs.
     */
    suspend fun getUser() = withAuthData(authData) { apiKey, registrantId ->
        apiService.api.getUser(apiKey, GetUserRequest(registrantId!!)).send()
            .success {
                userBalance.set("${it.balance}")

                // Setting userBadges makes combinedBadges recompute the collected dates against
                // the full badge list.
                userBadges.set(it.badges)
            }
    }

    suspend fun clearUserProgress() = withAuthData(authData) { apiKey, registrantId ->
        apiService.api.clearUserProgress(apiKey, ClearUserProgressRequest(registrantId!!)).send()
    }

    suspend fun updateUserProgress(missionID: Int) =
        withAuthData(authData) { apiKey, registrantId ->
            apiService.api.updateUserProgress(
                apiKey,
                UpdateUserProgressRequest(registrantId!!, listOf(missionID))
            ).send()
        }

    suspend fun updateUserBalance(
        balanceChange: Int,
        label: String
    ) = withAuthData(authData) { apiKey, registrantId ->
        apiService.api.updateUserBalance(
            apiKey,
            UpdateUserBalanceRequest(registrantId!!, balanceChange, label)
        ).send()
    }

    /**
     * With a registrant, the quests come from a request tied to that user. Without one, the keyed
     * list endpoint is used, and its list is wrapped as GetQuestsResponse(list, size), so three
     * quests give a count of 3.
     */
    suspend fun getQuests(): ResultData<GetQuestsResponse> =
        if (isHaveRegistrantId()) {
            withAuthData(authData) { apiKey, registrantId ->
                apiService.api.getQuests(apiKey, GetQuestsRequest(registrantId!!)).send()
                    .success {
                        prepareQuests(it.result)
                    }
            }
        } else {
            // Registrant checking is turned off here because only the API key is sent.
            when (val raw = withAuthData(authData, false) { apiKey, _ ->
                apiService.api.getQuests(apiKey).send().success {
                    prepareQuests(it)
                }
            }) {
                is ResultData.Success -> ResultData.Success(
                    GetQuestsResponse(
                        raw.data,
                        raw.data.size
                    )
                )
                is ResultData.Error -> ResultData.Error(raw.message)
            }
        }


    /**
     * Needs only the API key, so it works before a registrant exists and supplies the base list
     * for combinedBadges.
     */
    suspend fun getBadges() = withAuthData(authData, false) { apiKey, _ ->
        apiService.api.getBadges(apiKey).send().success {
            badges.set(it)
        }
    }

    /**
     * Puts unfinished quests under the latest header, then finished ones under the completed
     * header, oldest completion first. For example, A unfinished, B finished later and C finished
     * earlier gives [latest, A, completed, C, B]. An empty section gets no header, so empty input
     * emits an empty list.
     */
    private fun prepareQuests(list: List<GetQuestsResponse.Quest>) {
        val preparedList = mutableListOf<Any>()

        val latestQuestList = list.filter { it.completedAt.isNull() }
        val completedQuestList = list.filter { it.completedAt.isNotNull() }
            .sortedBy { it.completedAt }

        if (latestQuestList.isNotEmpty()) {
            preparedList.add(context.getString(R.string.latest))

            preparedList.addAll(latestQuestList)
        }

        if (completedQuestList.isNotEmpty()) {
            preparedList.add(context.getString(R.string.completed))

            preparedList.addAll(completedQuestList)
        }

        userQuests.set(preparedList)
    }

    fun getUserBalance() = userBalance

    fun getUserQuests() = userQuests

    /**
     * Exposes the merged stream rather than the raw userBadges, so observers see every badge with
     * the user's collected dates applied.
     */
    fun getUserBadges() = combinedBadges
}
