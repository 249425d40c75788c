/*
 * Checks that Endpoint.buildRequest appends the path components to baseUrl, separated by slashes,
 * produces a GET request here, and copies the headers onto the request.
 */
package com.allevan.android.goevent.goframework.authentication

import org.junit.Assert.assertEquals
import org.junit.Test

class EndpointTest {

    @Test
    fun requestJoinsThePathAfterTheBaseAndCarriesTheHeaders() {
        val endpoint = object : Endpoint<String> {
            override val baseUrl = "https://api.example/v2/"
            override val pathComponents = arrayOf("locations", "L1")
            override val headers = hashMapOf("Authorization" to "Bearer t")
            override val parameters: HashMap<String, String>? = null
        }
        val request = endpoint.buildRequest()
        // The base already ends in a slash, and the joined URL contains no doubled slash.
        assertEquals("https://api.example/v2/locations/L1", request.url.toString())
        assertEquals("GET", request.method)
        assertEquals("Bearer t", request.header("Authorization"))
    }
}
