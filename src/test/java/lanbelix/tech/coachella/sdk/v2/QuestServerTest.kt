/*
 * Drives the Repository through progress updates, balance changes and clears, then checks what it
 * exposes: the balance string, the sectioned quest list and the badges. Every test starts and
 * resets the server first, then works with its own registrant id. Direct api calls run beside the
 * Repository calls to check raw pages and reply fields that the Repository does not expose. Quest
 * rows are passed through titles, so header entries and quest ids compare as one list of strings.
 */
package lanbelix.tech.coachella.sdk.v2

import kotlinx.coroutines.runBlocking
import lanbelix.tech.coachella.sdk.v2.data.model.AuthData
import lanbelix.tech.coachella.sdk.v2.data.model.request.GetQuestsRequest
import lanbelix.tech.coachella.sdk.v2.data.model.request.GetUserRequest
import lanbelix.tech.coachella.sdk.v2.data.model.response.GetQuestsResponse
import lanbelix.tech.coachella.sdk.v2.data.repository.Repository
import lanbelix.tech.coachella.sdk.v2.di.module.ServiceModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/** The SDK's own client (ServiceModule's OkHttp and Retrofit, Repository) against the stand-in quest server. */
@RunWith(RobolectricTestRunner::class)
class QuestServerTest {
    private val key = "YOUR_COIN_API_KEY" // the app's Constants.CoachellaCoinAPI
    /**
     * One service serves every Repository and every direct api call in a test, so both paths see
     * the same server state.
     */
    private val service = ServiceModule().let { it.apiService(it.okHttpClient()) }

    @Before
    fun freshServer() {
        StandInServer.start()
        // Resetting after starting clears whatever an earlier test left on the server for the
        // registrant ids used below.
        StandInServer.resetAll()
    }

    /**
     * A null registrant puts AuthData with no registrant id, which is how the bare quest list is
     * reached.
     */
    private fun repository(apiKey: String, registrant: String?) =
        Repository(RuntimeEnvironment.getApplication(), service).apply { initAuthData(AuthData.put(apiKey, registrant, false)) }

    /**
     * Quests become their id as text and header entries stay as they are; the !! fails the test
     * when no list has been posted.
     */
    private fun titles(list: List<Any>?) = list!!.map { if (it is GetQuestsResponse.Quest) it.id.toString() else it }

    @Test
    fun progressPaysOnceAndListsTheQuestAsCompleted() = runBlocking {
        val repository = repository(key, "R1")
        repository.updateUserProgress(101)
        // The second report of the same mission must not pay again, so the balance stays at 100
        // rather than 200.
        repository.updateUserProgress(101)
        repository.getUser()
        assertEquals("100", repository.getUserBalance().get())
        repository.getQuests()
        // Open quests come under the Latest header and the completed 101 under Completed, in that
        // order.
        assertEquals(listOf("Latest", "102", "201", "202", "Completed", "101"), titles(repository.getUserQuests().get()))
        assertNotNull((repository.getUserQuests().get()!!.last() as GetQuestsResponse.Quest).completedAt)
        // Asking for page 1 with size 3 over four quests leaves only the fourth, 202, while count
        // still reports the total of 4.
        val page = service.api.getQuests(key, GetQuestsRequest("R1"), 1, 3).execute().body()!!
        assertEquals(listOf(202) to 4, page.result.map { it.id } to page.count)
    }

    @Test
    fun aBadgeIsCollectedWithTheLastMissionOfItsCategory() = runBlocking {
        val repository = repository(key, "R2")
        repository.updateUserProgress(101)
        // One finished mission of the category is not enough for a badge.
        assertEquals(0, service.api.getUser(key, GetUserRequest("R2")).execute().body()!!.badges.size)
        repository.updateUserProgress(102)
        repository.getBadges()
        repository.getUser()
        // The empty observer keeps the LiveData active so its value is filled in before it is
        // read.
        val badges = repository.getUserBadges().also { it.observeForever { } }.value!!
        assertEquals(listOf(1, 2), badges.map { it.id })
        val quests = service.api.getQuests(key, GetQuestsRequest("R2")).execute().body()!!.result
        // The badge's collected time is the completion time of the mission that finished its
        // category, 102.
        assertEquals(quests.first { it.id == 102 }.completedAt, badges[0].collectedAt)
        assertNull(badges[1].collectedAt)
        repository.clearUserProgress()
        repository.getUser()
        // Clearing progress also removes the badge's collected time.
        assertNull(repository.getUserBadges().value!![0].collectedAt)
    }

    @Test
    fun anExternalChangeIsReportedOnceAndClearStartsAfresh() = runBlocking {
        val repository = repository(key, "R3")
        repository.updateUserBalance(30, "Bonus")
        repository.updateUserProgress(201)
        val first = service.api.getUser(key, GetUserRequest("R3")).execute().body()!!
        // The balance is 30 from the bonus plus 200 from mission 201, but only the bonus is listed
        // as an external change.
        assertEquals(230 to listOf(30 to "Bonus"), first.balance to first.externalChanges.map { it.balanceChange to it.description })
        // A second read lists nothing, so each external change is reported once.
        assertEquals(emptyList<Any>(), service.api.getUser(key, GetUserRequest("R3")).execute().body()!!.externalChanges)
        var refused = ""
        repository.updateUserBalance(-500, "Spend").error { refused = it }
        // A change that would take the balance below zero is refused, and the error handler
        // receives the message.
        assertEquals("Not enough coins: balance 230, change -500", refused)
        repository.clearUserProgress()
        repository.getUser()
        repository.getQuests()
        assertEquals("0", repository.getUserBalance().get())
        assertEquals("Latest", repository.getUserQuests().get()!![0])
        // After a clear, the list is the Latest header plus all four quests, with no Completed
        // section.
        assertEquals(5, repository.getUserQuests().get()!!.size)
    }

    @Test
    fun aWrongKeyIsRefusedAndNoRegistrantGetsTheBareList() = runBlocking {
        var message = ""
        repository("wrong", "R4").getQuests().error { message = it }
        // The server rejects the key, and the Repository passes the reply's message to error.
        assertEquals("Invalid coachella_api_key", message)
        val bare = repository(key, null)
        bare.getQuests()
        assertEquals(listOf("Latest", "101", "102", "201", "202"), titles(bare.getUserQuests().get()))
        val image = ServiceModule().okHttpClient()
            .newCall(okhttp3.Request.Builder().url("https://quest-backend.example/images/scan-wheel.png").build()).execute()
        // The SDK's own OkHttp client also fetches quest images, served as PNG.
        assertEquals("image/png", image.header("Content-Type"))
    }

    @Test
    fun completedQuestsAreListedOldestFirstAndAnEmptySectionHasNoHeader() = runBlocking {
        val repository = repository(key, "R5")
        listOf(202, 101, 201, 102).forEach { repository.updateUserProgress(it) }
        repository.getQuests()
        // With every quest completed, only the Completed header appears, and the quests follow the
        // order in which they were completed, not their ids.
        assertEquals(listOf("Completed", "202", "101", "201", "102"), titles(repository.getUserQuests().get()))
    }
}
