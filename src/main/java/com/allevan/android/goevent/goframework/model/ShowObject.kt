package com.allevan.android.goevent.goframework.model

/**
 * Marks a content object that can be opened in a detail view.
 */
interface ShowObject
