package com.allevan.android.goevent.modules.base.audio

import android.os.Bundle

/**
 * Told how a sign-in to a streaming service ended.
 */
interface AudioServiceConnectionListener {

    /**
     * The user is signed in; args holds what the service returned.
     */
    fun onComplete(args: Bundle)

    /**
     * The sign-in failed or was cancelled.
     */
    fun onError()
}
