/*
 * Builds an artist model from one database cursor row. The cursor constructors first read the
 * plain text columns. When a Context is given, they also derive tags through the filtered
 * formatter, favorite state through the favorite manager, and link lists through the link helper,
 * all from the same six raw link columns. A YouTube video item from those links becomes videoLink,
 * and the remaining listen items become listenLinks.
 */
package com.allevan.android.goevent.goframework.model

import android.content.Context
import android.database.Cursor

import com.allevan.android.goevent.derivation.Config_Android
import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.derivation.youtube.YoutubeURL
import com.allevan.android.goevent.gcframework.sqlite.GCCursor
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager
import com.allevan.android.goevent.goframework.manager.GOTagManager
import com.allevan.android.goevent.goframework.manager.Partner
import com.allevan.android.goevent.goframework.tag.filtered.DetailViewFilteredFormatter
import com.allevan.android.goevent.goframework.util.GOLinkRecognizer
import com.allevan.android.goevent.goframework.util.GOUtils
import com.allevan.android.goevent.goframework.util.GoLinkHelper
import com.allevan.android.goevent.modules.base.discover.models.Model

/**
 * Artist shown in discover and detail views. GOUtils.BaseType.ARTIST for modelType, the tag formatter and
 * the favorite lookup marks this object as an artist.
 */
class Artist(
    override var id: Int,
    override var tags: List<GOTagManager.Tag>? = null,
    override var photoCredit: String? = null,
    override var title: String? = null,
    override var subtitle: String? = null,
    override var description: String? = null,
    var style: String? = null,
    var country: String? = null,
    override var photoSuffix: String? = null,
    var links: List<Link>? = null,
    var listenLinks: List<Link>? = null,
    var isFavorite: Boolean = false,
    var coverLinks: List<Link>? = null,
    var videoLink: YoutubeURL? = null
) : Model(), ShowObject {

	/**
	 * This is read from the feature configuration. As a property initializer it runs before the
	 * secondary constructor bodies, so it is already set when the favorite lookup below checks it.
	 */
	private val artistFavoriteMode = Constants.FavoriteMode.ArtistEvent == Config_Android.Features.Favorite.MODE

    override val modelType: Int
        get() = GOUtils.BaseType.ARTIST

    /**
     * Reads the Id column first and hands it to the constructor that fills in the rest.
     */
    constructor(cursor: Cursor, context: Context?) : this(
        cursor,
        GCCursor.getInt(cursor, "Id"),
        context
    )

    constructor(cursor: Cursor, id: Int, context: Context?) : this(id) {
        this.photoCredit = GCCursor.getStringOrNull(
            cursor,
            "PhotoCredit"
        )
        this.title = GCCursor.getStringOrNull(
            cursor,
            "Title"
        )
        this.subtitle = GCCursor.getStringOrNull(
            cursor,
            "Subtitle"
        )
        this.description = GCCursor.getStringOrNull(
            cursor,
            "Description"
        )
        this.style =
            GCCursor.getStringOrNull(cursor, "ArtistStyle")
        this.country =
            GCCursor.getStringOrNull(cursor, "ArtistCountry")
        this.photoSuffix = GCCursor.getStringOrNull(
            cursor,
            "PhotoSuffix"
        )

		// Without a Context only the text columns are filled: tags, links, listenLinks, coverLinks
		// and videoLink stay null, and isFavorite stays false.
		if (context == null)
			return

		val tagsJson = GCCursor.getStringOrNull(cursor, "Tags")
		this.tags = DetailViewFilteredFormatter(GOUtils.BaseType.ARTIST, null).getTags(context, tagsJson)

		if (artistFavoriteMode)
			this.isFavorite = GOFavoriteManager.from(context).isFavoriteBaseObject(GOUtils.BaseType.ARTIST, id)

		// Holds six raw strings from Link1 to Link6 in column order, any of which may be null. The
		// same list feeds all three link helpers below.
		val links = listOf(
			GCCursor.getStringOrNull(
				cursor,
				"Link1"
			),
			GCCursor.getStringOrNull(
				cursor,
				"Link2"
			),
			GCCursor.getStringOrNull(
				cursor,
				"Link3"
			),
			GCCursor.getStringOrNull(
				cursor,
				"Link4"
			),
			GCCursor.getStringOrNull(
				cursor,
				"Link5"
			),
			GCCursor.getStringOrNull(
				cursor,
				"Link6"
			)
		)

		this.links = GoLinkHelper.createLinkItems(context, links)

		// coverLinks is only built when the partner check passes and otherwise stays null.
		if (Partner.isDeezer())
			this.coverLinks = GoLinkHelper.createCoverListenItems(context, links)

		val allListenLinks = GoLinkHelper.createListenItems(context, links)

		// Only the first listen item of type YOUTUBE_VIDEO is wrapped as videoLink. For listen
		// items [A, video1, video2], videoLink comes from video1, and listenLinks holds only A,
		// because every video item is filtered out below.
		this.videoLink =
			allListenLinks.find { it.type == GOLinkRecognizer.LinkType.YOUTUBE_VIDEO }
				?.let { videoLink ->
					YoutubeURL(videoLink.url)
				}

		this.listenLinks = allListenLinks.filter { it.type != GOLinkRecognizer.LinkType.YOUTUBE_VIDEO }
    }
}
