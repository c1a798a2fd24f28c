package com.cysafen.player.features.login.email

import com.cysafen.player.core.install.Install
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * POSTs the JSON body to the site email API.
 * Returns the parsed JSON response, or null on failure.
 */
internal suspend fun EmailSignIn.call(path: String, json: JSONObject): JSONObject? = withContext(Dispatchers.IO) {
    try {
        // The HTTP status is not checked, so an error reply with a JSON body is still returned for
        // callers to read.
        client.newCall(
            Request.Builder()
                .url(Install.site(path))
                .post(json.toString().toRequestBody("application/json".toMediaType()))
                .build(),
        ).execute().use { resp ->
            resp.body?.string()?.let { runCatching { JSONObject(it) }.getOrNull() }
        }
    } catch (e: Exception) {
        // Network failures and unparseable or empty bodies all end here as null.
        null
    }
}
