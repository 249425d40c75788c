/*
 * Moves an API key, an optional registrant id and a flag through an Android Bundle; put writes the
 * same keys that the Bundle constructor reads back.
 */
package lanbelix.tech.coachella.sdk.v2.data.model

import android.os.Bundle

data class AuthData(val apiKey: String, val registrantId: String?, val amexConnected: Boolean) {

	/**
	 * A null Bundle or a missing key gives an empty apiKey and false for amexConnected.
	 */
	constructor(args: Bundle?) : this(
		args?.getString("api_key") ?: "",
		args?.getString("registrant_id"),
		args?.getBoolean("amex_connected") ?: false
	)

	companion object {
		fun put(
			apiKey: String,
			registrantId: String?,
			amexConnected: Boolean
		): Bundle {
			return Bundle().apply {
				putString("api_key", apiKey)
				putString("registrant_id", registrantId)
				putBoolean("amex_connected", amexConnected)
			}
		}
	}
}
