package com.allevan.android.goevent.goframework.metrics

/**
 * One metric: a screen view (name is the screen) or an event (name is the action, label its
 * detail).
 */
data class GOMetrics(val type: String, val name: String, val label: String? = null) {

    object Onboarding {
        fun screenView(stepName: String) = GOMetrics(SCREEN_VIEW, "/onboarding/$stepName")
    }

    object Wristband {
        fun screenViewRegister() = GOMetrics(SCREEN_VIEW, "/wristband/register")

        fun screenViewEditorial() = GOMetrics(SCREEN_VIEW, "/wristband/editorial")
    }

    object Authentication {
        fun login(providerType: String) = GOMetrics(EVENT, "login", providerType)

        fun logout(providerType: String) = GOMetrics(EVENT, "logout", providerType)
    }

    companion object {
        const val SCREEN_VIEW = "screen_view"
        const val EVENT = "event"
    }
}
