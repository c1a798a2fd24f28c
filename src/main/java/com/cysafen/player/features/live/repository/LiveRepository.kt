/*
 * Downloads the panel's live categories, then its streams, names each stream's category and stores
 * the list in channels, reporting 50 and 100 percent and then exactly one onSuccess or onError.
 * get turns a non-list answer into an error whose text sync passes on. channels is assigned only
 * after both lists parsed, so a failed sync keeps the previous list.
 */
package com.cysafen.player.features.live.repository

import com.cysafen.player.core.install.Install
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/** The provider's live TV channels for one account, synced from its panel (Install.server). */
class LiveRepository(private val username: String, private val password: String) {
    data class Channel(val name: String, val category: String)

    /** The channels of the last successful sync. */
    @Volatile var channels: List<Channel> = emptyList()
        private set

    private val client = OkHttpClient()

    /** Fetches the categories, then the streams; blocking, so never on the main thread. */
    fun sync(cb: SyncCallback) {
        try {
            // optString gives "" for a missing field, and a repeated category_id keeps its last
            // name.
            val categories = objects(get("get_live_categories"))
                .associate { it.optString("category_id") to it.optString("category_name") }
            cb.onProgress(50)
            channels = objects(get("get_live_streams"))
                .map { Channel(it.optString("name"), categories[it.optString("category_id")].orEmpty()) }
            cb.onProgress(100)
        } catch (e: IllegalStateException) {
            return cb.onError(e.message.orEmpty())
        } catch (e: IOException) {
            return cb.onError(UNREACHABLE)
        } catch (e: IllegalArgumentException) {
            return cb.onError(UNREACHABLE)
        }
        cb.onSuccess()
    }

    /** The panel's list for this action; a refusal or any other answer ends the sync with its message. */
    private fun get(action: String): JSONArray {
        val url = "${Install.server}/player_api.php".toHttpUrl().newBuilder()
            .addQueryParameter("username", username)
            .addQueryParameter("password", password)
            .addQueryParameter("action", action)
            .build()
        // The HTTP status isn't checked: any body, even that of an error response, goes to the
        // parsing below.
        val body = client.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string().orEmpty() }
        return runCatching { JSONArray(body) }.getOrElse {
            // Only an integer auth of 0 means refused. {"error": "busy"}, or a body that isn't
            // JSON, gives NOT_A_LIST.
            val auth = runCatching { JSONObject(body).getJSONObject("user_info").getInt("auth") }.getOrNull()
            error(if (auth == 0) REFUSED else NOT_A_LIST)
        }
    }

    private fun objects(a: JSONArray): List<JSONObject> = (0 until a.length()).mapNotNull { a.optJSONObject(it) }

    private companion object {
        const val UNREACHABLE = "We couldn't reach your provider's server. Check your internet connection and try again."
        const val REFUSED = "Your provider refused this username and password. Check them and try again."
        const val NOT_A_LIST = "Your provider's server sent something other than a channel list. Please try again later."
    }
}
