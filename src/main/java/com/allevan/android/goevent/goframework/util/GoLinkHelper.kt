package com.allevan.android.goevent.goframework.util

import android.content.Context
import com.allevan.android.goevent.goframework.model.Link
import com.allevan.android.goevent.goframework.util.GOLinkRecognizer.LinkType

/**
 * Sorts a content object's link columns into the lists its detail view shows: the listen links
 * (streaming services and YouTube videos), the cover links (Deezer, for the Deezer partner) and
 * the other links (web sites, social networks...). Empty columns are skipped.
 */
object GoLinkHelper {

    private val listenTypes = setOf(
        LinkType.SOUNDCLOUD, LinkType.DEEZER, LinkType.SPOTIFY, LinkType.QOBUZ,
        LinkType.APPLEMUSIC, LinkType.TIDAL, LinkType.YOUTUBE_VIDEO
    )

    fun createLinkItems(context: Context, urls: List<String?>): List<Link> =
        createItems(urls).filter { it.type !in listenTypes }

    fun createCoverListenItems(context: Context, urls: List<String?>): List<Link> =
        createItems(urls).filter { it.type == LinkType.DEEZER }

    fun createListenItems(context: Context, urls: List<String?>): List<Link> =
        createItems(urls).filter { it.type in listenTypes }

    private fun createItems(urls: List<String?>): List<Link> {
        val recognizer = GOLinkRecognizer()
        return urls.filterNotNull().filter { it.isNotBlank() }.map { Link(recognizer.getLinkType(it), it) }
    }
}
