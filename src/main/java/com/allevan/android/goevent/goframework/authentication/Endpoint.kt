/*
 * Describes a web endpoint as a base URL, path segments and headers, and turns it into an OkHttp
 * request.
 */
package com.allevan.android.goevent.goframework.authentication

import okhttp3.Request

interface Endpoint<out Result> {
    val baseUrl: String
    val pathComponents: Array<String>
    val headers: HashMap<String, String>?
    val parameters: HashMap<String, String>?

    fun buildRequest(): Request {
        // The segments are joined with "/" and appended straight to baseUrl, so "base/" plus
        // ["a","b"] gives "base/a/b".
        val requestBuilder = Request.Builder()
            .url(baseUrl + pathComponents.joinToString("/"))

        headers?.entries?.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        return requestBuilder.build()
    }
}
