/*
 * Drives FavoritesSyncService the way the app does: it starts the service with a ResultReceiver,
 * then handles the queued intent, against the account and Graph endpoints that StandInServer
 * serves. GOAccountManager queues favourite actions. A sync signs in with the current Facebook
 * token, posts the pending actions, and writes the server's list into the preference set that
 * GOFavoriteManager reads. Each test begins with a reset server and no Facebook token. It reads
 * the outcome from the manager, from that preference set, and from the status codes the receiver
 * collected.
 */
package com.allevan.android.goevent.modules.base.favorites

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.allevan.android.goevent.gcframework.util.GCSyncService
import com.allevan.android.goevent.goframework.manager.GOAccountManager
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager
import com.allevan.android.goevent.goframework.util.GOUtils
import com.facebook.AccessToken
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.StandInSignIn
import okhttp3.FormBody
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** FavoritesSyncService and FavoriteRequest against the stand-in account and Graph servers (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class FavoritesSyncServiceTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val manager get() = GOAccountManager.from(context)
    /**
     * Result codes delivered to the receiver, in order; an empty list means the service reported
     * no status at all.
     */
    private val statuses = mutableListOf<Int>()
    /**
     * With a null handler, ResultReceiver.send calls onReceiveResult on the sending thread, so
     * codes are recorded before handleIntent() returns.
     */
    private val receiver = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            statuses += resultCode
        }
    }

    @Before
    fun fresh() {
        // The server is started and then emptied, so no account or token from an earlier test is
        // known to it.
        StandInServer.start()
        StandInServer.resetAll()
        // What the platform does at start with the provider the manifest declares (Robolectric leaves it to tests).
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "${context.packageName}.FacebookInitProvider")
        // With no Facebook session at the start, a test has to sign in explicitly when it needs
        // one.
        AccessToken.setCurrentAccessToken(null)
    }

    /** Starts the service as a caller does, then runs the intent it was started with. */
    private fun sync(force: Boolean = false) {
        // The receiver travels in the intent under GCSyncService.STATUS_RECEIVER, which is how the
        // service reaches statuses.
        val intent = Intent(context, FavoritesSyncService::class.java).putExtra(GCSyncService.STATUS_RECEIVER, receiver)
        if (force) intent.putExtra(FavoritesSyncService.EXTRA_FORCE_SYNC, true)
        // Under Robolectric, startService only records the intent. The service is then built from
        // nextStartedService, and handleIntent() runs it on the test thread, so all its effects
        // are visible on return.
        context.startService(intent)
        Robolectric.buildIntentService(FavoritesSyncService::class.java, shadowOf(context).nextStartedService).create().handleIntent()
    }

    /**
     * Favourites are stored as strings of the form <type>_<id>; for example, artist 12 is "2_12",
     * as the tests below show.
     */
    private fun favorites() = context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).getStringSet(GOUtils.getFavoriteKey(), emptySet())

    /** A new install: the app's preferences gone, the Facebook session kept. */
    private fun reinstall() = context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit().clear().commit()

    @Test
    fun logsInThenSendsThePendingFavouritesAndAppliesTheAnswer() {
        StandInSignIn.signIn("Ana")
        // Artist 12 is added, and artist 7 is added then removed, so only 12 is left as a
        // favourite after the sync.
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 12, true)
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 7, true)
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 7, false)
        // One sync creates user project 1, turns sharing on, applies the server's answer and
        // empties the queue, and the receiver gets a single status 0.
        sync()
        assertEquals(1, manager.userProjectId)
        assertTrue(manager.isFavoriteSharingEnable)
        assertTrue(GOFavoriteManager.from(context).isFavoriteBaseObject(GOUtils.BaseType.ARTIST, 12))
        assertEquals(setOf("2_12"), favorites())
        assertFalse(manager.hasFavoriteActionsToSync())
        assertEquals(listOf(0), statuses)
    }

    @Test
    fun notConnectedItOnlyUnlocks() {
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 12, true)
        manager.computeFavoriteActionsJSON() // taken by a sync
        sync()
        // Without a Facebook session no account is created, the queued action stays, and no status
        // is sent.
        assertTrue(manager.isUserProjectIdNotCreated)
        assertTrue(manager.hasFavoriteActionsToSync())
        assertEquals(listOf<Int>(), statuses)
        // Signed out after the first login, nothing is sent either.
        StandInSignIn.signIn("Ana")
        sync()
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 9, true)
        manager.computeFavoriteActionsJSON()
        // Only the signed-in sync reported a status. The sync after the token was dropped left the
        // newly queued action in place.
        AccessToken.setCurrentAccessToken(null)
        sync()
        assertTrue(manager.hasFavoriteActionsToSync())
        assertEquals(listOf(0), statuses)
    }

    @Test
    fun firstTimeWithNothingPendingItLogsInAndListsWhatTheServerKeeps() {
        StandInSignIn.signIn("Ana")
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 12, true)
        sync()
        // reinstall() keeps the Facebook session, so this sync signs in again with nothing pending
        // and fills the favourites from the server's list.
        reinstall()
        sync()
        assertEquals(1, manager.userProjectId)
        assertEquals(setOf("2_12"), favorites())
        // A different Facebook user on a cleared install gets a new project id, 2, instead of the
        // first user's.
        StandInSignIn.signIn("Ben")
        reinstall()
        sync()
        assertEquals(2, manager.userProjectId)
    }

    @Test
    fun theSharingFlagGoesBackOnlyWithASyncAndComesBackAtLogin() {
        // Each pass signs in a new user on a fresh install and turns sharing off locally. The
        // first pass syncs with force, the second without.
        for ((name, force) in listOf("Ana" to true, "Ben" to false)) {
            StandInSignIn.signIn(name)
            reinstall()
            sync()
            manager.isFavoriteSharingEnable = false
            sync(force)
            reinstall()
            // After another reinstall the flag comes back from the server at login. It is off for
            // the user whose forced sync sent it, and on for the user whose change was never sent.
            sync()
            assertEquals(name, !force, manager.isFavoriteSharingEnable)
        }
    }

    @Test
    fun aMissingReferenceDateOrAnHttpErrorLeavesTheFavouritesAndUnlocks() {
        // A local favourite exists before the first sync.
        context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).edit().putStringSet(GOUtils.getFavoriteKey(), setOf("2_7")).commit()
        StandInSignIn.signIn("Ana")
        sync() // Ana never saved favourites: the list comes without a reference date
        // The list came without a reference date, so it is not applied and the local set is left
        // as it was.
        assertEquals(1, manager.userProjectId)
        assertEquals(setOf("2_7"), favorites())
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 9, true)
        StandInServer.resetAll() // the server forgets Ana's token and account: 401
        // The sync fails with a 401, yet artist 9 appears in the local set next to "2_7". The
        // action stays queued, and no status is reported.
        sync()
        assertEquals(setOf("2_7", "2_9"), favorites())
        assertTrue(manager.hasFavoriteActionsToSync())
        assertEquals(listOf<Int>(), statuses)
    }

    @Test
    fun favoriteRequestBuildsSyncListAndFriendsRequests() {
        // The second user is signed in with the first user's id, so the friends request returns
        // the first user's favourites.
        val ben = StandInSignIn.signIn("Ben")
        manager.addFavoriteAction(GOUtils.BaseType.ARTIST, 5, true)
        sync()
        reinstall()
        val ana = StandInSignIn.signIn("Ana", ben.userId)
        sync()
        manager.addFavoriteAction(GOUtils.BaseType.EVENT, 3, true)
        // The second account is project 2, because the first user's sync created project 1, so
        // every URL carries user-2.
        val base = "https://preprod-api3.eventservice.example/account/festival-2020/user-2/favorites/"
        val auth = listOf("auth_token" to manager.gcUserJSON, "auth_type" to "facebook-mobile")
        // Each request type maps to its URL suffix, its exact ordered form fields and the body the
        // server returns. SYNC adds share_favorites=1, the pending actions as JSON and callback=1.
        // LIST adds only the user id to the auth fields. FRIENDS_FAVORITE sends the auth fields
        // alone.
        val expected = mapOf(
            FavoriteRequest.SYNC to Triple("update/", listOf(auth[0], "share_favorites" to "1", "auth_user_id" to ana.userId,
                "data" to """[{"type":0,"id":3,"action":"add"}]""", auth[1], "callback" to "1"), """[{"type":0,"id":3}]"""),
            FavoriteRequest.LIST to Triple("list/", auth + ("auth_user_id" to ana.userId), """[{"type":0,"id":3}]"""),
            FavoriteRequest.FRIENDS_FAVORITE to Triple("friends/", auth,
                """[{"user_id":"${ben.userId}","name":"Ben","favorites":[{"type":2,"id":5}]}]"""))
        for ((type, want) in expected) {
            val request: Request = type.request(context)
            val body = request.body as FormBody
            assertEquals(base + want.first, request.url.toString())
            assertEquals("POST", request.method)
            // The fields are compared as an ordered list of pairs, so their order is checked as
            // well as their values.
            assertEquals(want.second, (0 until body.size).map { body.name(it) to body.value(it) })
            // The request runs through the service's own HTTP client and the response is closed by
            // use. Every answer must carry a Gc-Reference-Date header greater than 1_600_000_000.
            GCSyncService.getHttpClient(context).newCall(request).execute().use {
                assertEquals(want.third, it.body!!.string())
                assertTrue(it.header("Gc-Reference-Date")!!.toLong() > 1_600_000_000L)
            }
        }
    }

    @Test
    fun theServiceIsDeclared() {
        // getServiceInfo fails if the service is not declared, and exported must be false, so only
        // the app can start it.
        assertFalse(context.packageManager.getServiceInfo(ComponentName(context, FavoritesSyncService::class.java), 0).exported)
    }
}
