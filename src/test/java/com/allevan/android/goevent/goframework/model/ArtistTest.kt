/*
 * Builds an Artist from a one-row in-memory SQLite table and checks what it derives: tags, the
 * favourite flag, three link lists and the video link. It also checks how ArtistDetailsViewBinding
 * shows the artist. The partner comes from a system property, favourites from
 * SecureSharedPreferences and the photo from a PNG under filesDir/data/images. Each test therefore
 * sets these before building the Artist, and the @After hook clears the property. Views are
 * checked through their visible texts and by clicking, after idling the main looper so the
 * bindings have run. The last test calls DetailViewFilteredFormatter and GoLinkHelper directly.
 */
package com.allevan.android.goevent.goframework.model

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.allevan.android.goevent.databinding.ArtistDetailsViewBinding
import com.allevan.android.goevent.derivation.youtube.YoutubeItemView
import com.allevan.android.goevent.goframework.manager.GOImageManager
import com.allevan.android.goevent.goframework.manager.GOTagManager
import com.allevan.android.goevent.goframework.manager.Partner
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.tag.filtered.DetailViewFilteredFormatter
import com.allevan.android.goevent.goframework.util.GOLinkRecognizer.LinkType
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.GoLinkHelper
import com.allevan.android.goevent.modules.base.adapters.BaseListAdapter
import com.allevan.android.goevent.modules.base.schedule.listener.ArtistClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtistTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * URLs for the link columns. Each is expected to be classified into a LinkType, and from that
     * into one or more of the link lists.
     */
    private val site = "https://www.example.com"
    private val video = "https://www.youtube.com/watch?v=dQw4w9WgXcQ"
    private val spotify = "https://open.spotify.com/artist/4Z8W4fKeB5YxbusRsdQVPb"
    private val twitter = "https://twitter.com/artist"
    private val deezer = "https://www.deezer.com/artist/27"

    @After
    fun noPartner() {
        // Clears the partner after each test so a "deezer" setting does not carry into the next
        // one.
        System.clearProperty(Partner.PROPERTY)
    }

    /** An artists table row with every column Artist reads, as a real SQLite cursor. */
    private fun artist(context: Context?, id: Int = 17): Artist {
        // Fills Link1..Link6 in this order. The sixth is null, so an empty column is always part
        // of the row.
        val links = listOf(site, video, spotify, twitter, deezer, null)
        // create(null) gives an in-memory database. The Artist is built inside use, so the cursor
        // is read before the database closes.
        return SQLiteDatabase.create(null).use { db ->
            db.execSQL("CREATE TABLE artists (Id INTEGER, PhotoCredit TEXT, Title TEXT, Subtitle TEXT, Description TEXT, ArtistStyle TEXT, " +
                "ArtistCountry TEXT, PhotoSuffix TEXT, Tags TEXT, ${(1..6).joinToString { "Link$it TEXT" }})")
            db.insert("artists", null, ContentValues().apply {
                put("Id", id); put("PhotoCredit", "Jo Lens"); put("Title", "The Band"); put("Subtitle", "Live set")
                put("Description", "Four friends."); put("ArtistStyle", "Indie rock"); put("ArtistCountry", "France")
                // PhotoSuffix follows the id, so id 17 gives "artist_17", the same name as the PNG
                // the first test writes. Tags is a JSON list of id and title objects.
                put("PhotoSuffix", "artist_$id"); put("Tags", """[{"id":1,"title":"Rock"},{"id":2,"title":"Indie"}]""")
                links.forEachIndexed { i, link -> put("Link${i + 1}", link) }
            })
            // moveToFirst puts the cursor on the only row before the constructor reads it.
            db.rawQuery("SELECT * FROM artists", null).use { it.moveToFirst(); Artist(it, context) }
        }
    }

    /**
     * Replaces the stored favourite set. The tests expect "2_17" to mark artist 17, whose
     * modelType is 2, and "2_18" or "0_17" not to. commit() writes synchronously.
     */
    private fun favourites(vararg entries: String) =
        SecureSharedPreferences(GOUtils.SHARED_PREFS, app).edit().putStringSet(GOUtils.getFavoriteKey(), entries.toSet()).commit()

    /**
     * Every view of the tree, depth-first, starting with this one.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    /**
     * Collects the texts of visible TextViews in layout order. A non-visible group hides its whole
     * subtree. TextView is tested before ViewGroup, so buttons count by their text.
     */
    private fun View.shownTexts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> children.flatMap { it.shownTexts() }.toList()
        else -> emptyList()
    }

    /**
     * Minimal adapter so the test can read the list the binding hands to linksRecycler. Its item
     * views are blank.
     */
    class ListAdapter : BaseListAdapter<Any?, RecyclerView.ViewHolder>(null) {
        override fun getItemCount() = list?.size ?: 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun artistFromItsRowShowsInItsDetailsView() {
        // With the Deezer partner set, coverLinks is filled and the view shows "On Deezer".
        System.setProperty(Partner.PROPERTY, "deezer")
        favourites("2_17")
        File(app.filesDir, "data/images/artist_17.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val artist = artist(app)
        assertEquals(listOf(17, "The Band", "Live set", "Four friends.", "Indie rock", "France", "Jo Lens", "artist_17", 2),
            with(artist) { listOf(id, title, subtitle, description, style, country, photoCredit, photoSuffix, modelType) })
        // Each tag carries the artist's model type, 2, as its third value.
        assertEquals(listOf(GOTagManager.Tag(1, "Rock", 2), GOTagManager.Tag(2, "Indie", 2)), artist.tags)
        assertTrue(artist.isFavorite)
        // The columns are split by type. Website and Twitter go to links, Spotify and Deezer to
        // listenLinks, and only Deezer to coverLinks. The YouTube watch URL becomes videoLink,
        // whose videoId is its v parameter.
        assertEquals(listOf(Link(LinkType.WEBSITE, site), Link(LinkType.TWITTER, twitter)), artist.links)
        assertEquals(listOf(Link(LinkType.SPOTIFY, spotify), Link(LinkType.DEEZER, deezer)), artist.listenLinks)
        assertEquals(listOf(Link(LinkType.DEEZER, deezer)), artist.coverLinks)
        assertEquals("dQw4w9WgXcQ", artist.videoLink?.videoId)

        val binding = ArtistDetailsViewBinding.inflate(LayoutInflater.from(app))
        val links = ListAdapter().also { binding.linksRecycler.adapter = it }
        val calls = mutableListOf<String>()
        binding.listener = object : ArtistClickListener {
            override fun onArtistFavoriteToggle(context: Context, artist: Artist?) { calls += "favourite ${artist?.title}" }
            override fun onYoutubeVideoClick(context: Context, videoId: String?) { calls += "video $videoId" }
            override fun onArtistShare(context: Context, artist: Artist?) { calls += "share ${artist?.title}" }
        }
        // The binding variables are set first. Idling the looper then runs the pending bindings
        // before any view is read.
        binding.model = artist
        binding.videoId = artist.videoLink?.videoId
        binding.hasFavoriteButton = true
        binding.hasSubtitleWrapper = true
        shadowOf(Looper.getMainLooper()).idle()

        // The photo credit is shown with a © prefix. The empty string comes from a visible
        // TextView that has no text.
        assertEquals(listOf("The Band", "© Jo Lens", "Live set", "Indie rock", "France", "On Deezer", "Listen", "", "Links", "Share"),
            binding.root.shownTexts())
        assertEquals(Color.WHITE, binding.title.currentTextColor)
        assertEquals(artist.links, links.list)
        val images = GOImageManager.from(app)
        // The star shows detail_favorite_on because the artist is a favourite. The header image is
        // the 8x8 blue PNG written for artist_17.
        assertTrue((binding.favoriteStar.drawable as BitmapDrawable).bitmap.sameAs(images.getDesignBitmap("detail_favorite_on")))
        assertEquals(Color.BLUE, (binding.image.drawable as BitmapDrawable).bitmap.getPixel(1, 1))
        // Exactly one YoutubeItemView must exist, and it must hold the artist's video id.
        val youtube = binding.root.all().filterIsInstance<YoutubeItemView>().single()
        assertEquals("dQw4w9WgXcQ", youtube.videoId)
        // Clicks reach the listener in the order performed, each with the artist's title or the
        // video id.
        binding.favoriteStar.performClick()
        youtube.performClick()
        binding.root.all().filterIsInstance<AppCompatButton>().single().performClick()
        assertEquals(listOf("favourite The Band", "video dQw4w9WgXcQ", "share The Band"), calls)
    }

    @Test
    fun withoutContextPartnerOrFavouriteOnlyTheTextsAreRead() {
        // Neither entry is type 2 with id 17, so artist 17 is not a favourite.
        favourites("2_18", "0_17")
        // With a null context only the column texts are read. Tags, every link list and videoLink
        // stay null.
        val bare = artist(null)
        assertEquals(listOf("The Band", "Indie rock", "artist_17"), listOf(bare.title, bare.style, bare.photoSuffix))
        assertEquals(listOf(null, null, null, null, null), listOf(bare.tags, bare.links, bare.listenLinks, bare.coverLinks, bare.videoLink))
        // With a context but no partner, coverLinks is null while listenLinks still holds the
        // Spotify and Deezer links.
        val plain = artist(app)
        assertFalse(plain.isFavorite)
        assertNull(plain.coverLinks)
        assertEquals(2, plain.listenLinks?.size)

        val binding = ArtistDetailsViewBinding.inflate(LayoutInflater.from(app))
        binding.model = bare
        shadowOf(Looper.getMainLooper()).idle()
        // Only the title, the credit, an empty text and Share stay visible. The star and the
        // YouTube view are GONE, though the star still holds the off bitmap.
        assertEquals(listOf("The Band", "© Jo Lens", "", "Share"), binding.root.shownTexts())
        assertEquals(View.GONE, binding.favoriteStar.visibility)
        assertEquals(View.GONE, binding.root.all().filterIsInstance<YoutubeItemView>().single().visibility)
        assertTrue((binding.favoriteStar.drawable as BitmapDrawable).bitmap.sameAs(GOImageManager.from(app).getDesignBitmap("detail_favorite_off")))
        // Clicking the hidden star with no listener set is expected to finish without an
        // exception.
        binding.favoriteStar.performClick()
    }

    @Test
    fun tagsAndLinksAreSorted() {
        val json = """[{"id":1,"title":"Rock"},{"id":2,"title":"Indie"},{"id":3}]"""
        // Only tag 1 remains: tag 2 is named in the second argument, and entry 3 has no title. The
        // first argument, 0, becomes each tag's third value.
        assertEquals(listOf(GOTagManager.Tag(1, "Rock", 0)), DetailViewFilteredFormatter(0, listOf(2)).getTags(app, json))
        // Blank text and text that is not a JSON list both give null, not an empty list.
        assertEquals(listOf(null, null), listOf(" ", "{not a list").map { DetailViewFilteredFormatter(2, null).getTags(app, it) })
        // The null and "" entries give no item. Each other URL ends up in links, listen links or
        // both.
        val urls = listOf(null, "", "https://www.youtube.com/user/artist", deezer, video, "https://soundcloud.com/artist", site, "https://www.example.org")
        // Link items follow input order: the YouTube channel URL, the .com site and the .org site
        // give YOUTUBE_OTHER, WEBSITE and OTHER_WEBSITE.
        assertEquals(listOf(LinkType.YOUTUBE_OTHER, LinkType.WEBSITE, LinkType.OTHER_WEBSITE), GoLinkHelper.createLinkItems(app, urls).map { it.type })
        assertEquals(listOf(LinkType.DEEZER, LinkType.YOUTUBE_VIDEO, LinkType.SOUNDCLOUD), GoLinkHelper.createListenItems(app, urls).map { it.type })
        // With no partner set, createCoverListenItems still returns only the Deezer URL.
        assertEquals(listOf(deezer), GoLinkHelper.createCoverListenItems(app, urls).map { it.url })
    }
}
