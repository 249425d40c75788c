package com.allevan.android.goevent.derivation

/**
 * Build-time configuration of the app's features.
 */
object Config_Android {

    object Features {

        object Favorite {
            /**
             * Favourites are kept on artists and events.
             */
            val MODE = Constants.FavoriteMode.ArtistEvent
        }
    }
}
