package com.allevan.android.goevent.goframework.model

import com.allevan.android.goevent.goframework.util.GOLinkRecognizer

/**
 * A link of a content object with the kind of site it leads to.
 */
data class Link(val type: GOLinkRecognizer.LinkType, val url: String)
