/*
 * Tests LiveTvActivity against a provider whose panel accepts only ann / s3cret: a full sync into
 * the list, the refusal and other-answer messages, and an unreachable server.
 */
package com.cysafen.player.features.livetv

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.cysafen.player.R
import com.cysafen.player.activity
import com.cysafen.player.login
import com.cysafen.player.provider
import com.cysafen.player.waitFor
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveTvActivityTest {
    /**
     * A var so that a test can swap the refusal for another non-list answer.
     */
    private var refused = "{\"user_info\": {\"auth\": 0}}"
    private val server = provider { r ->
        val url = r.requestUrl!!
        when {
            // null lets provider answer 404 for any other path or action.
            url.encodedPath != "/player_api.php" -> null
            url.queryParameter("username") != "ann" || url.queryParameter("password") != "s3cret" -> MockResponse().setBody(refused)
            url.queryParameter("action") == "get_live_categories" ->
                MockResponse().setBody("[{\"category_id\": \"1\", \"category_name\": \"News\"}, {\"category_id\": \"2\", \"category_name\": \"Sport\"}]")
            url.queryParameter("action") == "get_live_streams" ->
                MockResponse().setBody("[{\"name\": \"Acme News\", \"category_id\": \"1\"}, {\"name\": \"Acme Goals\", \"category_id\": \"2\"}]")
            else -> null
        }
    }

    @After fun stop() = server.shutdown()

    /** Opens Live TV from the login screen with this account, and waits for the sync to end. */
    private fun open(username: String, password: String): LiveTvActivity {
        val b = login(server)
        b.edtUsername.setText(username)
        b.edtPassword.setText(password)
        b.btnLogin.performClick()
        // nextStartedActivity is the intent the login button started, with its extras, and the
        // activity is built from it.
        val live = Robolectric.buildActivity(LiveTvActivity::class.java, shadowOf(b.activity).nextStartedActivity).setup().get()
        // The loader hides when the sync ends either way.
        waitFor { live.findViewById<View>(R.id.liveLoader)!!.visibility == View.GONE }
        return live
    }

    private fun message(live: LiveTvActivity) = live.findViewById<TextView>(R.id.liveMessage)!!.text.toString()

    @Test fun aGoodAccountReachesTheChannelList() {
        val live = open("ann", "s3cret")
        // The loader keeps its last text once hidden: the loading text with the final 100%.
        assertEquals(live.getString(R.string.live_loading) + " 100%", live.findViewById<TextView>(R.id.liveLoader)!!.text.toString())
        val list = live.findViewById<ListView>(R.id.liveChannels)!!
        // Each channel joins its stream name to its category name through category_id.
        assertEquals(listOf("Acme News · News", "Acme Goals · Sport"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        assertEquals("", message(live))
    }

    @Test fun aRefusalOrAnotherAnswerShowsItsMessage() {
        // The auth 0 answer gives the refusal; after the swap, an object without user_info gives
        // the other-answer message.
        assertTrue(message(open("ann", "wrong")).startsWith("Your provider refused"))
        refused = "{\"error\": \"busy\"}"
        assertTrue(message(open("ann", "wrong")).startsWith("Your provider's server sent something other"))
    }

    @Test fun anUnreachableServerShowsItsMessage() {
        // login stores the provider's address in Install; shutting the server down then makes the
        // connection fail.
        login(server)
        server.shutdown()
        // Built without extras, so the account is empty, but no request gets an answer anyway.
        val live = Robolectric.buildActivity(LiveTvActivity::class.java).setup().get()
        waitFor { message(live).isNotEmpty() }
        assertTrue(message(live).startsWith("We couldn't reach"))
        assertEquals(View.GONE, live.findViewById<View>(R.id.liveLoader)!!.visibility)
    }
}
