/*
 * Tests the update check: the login screen's offer and the address it opens, and the outcomes for
 * no website, an absolute apk, an older build and a server error.
 */
package com.cysafen.player.features.updater

import android.content.DialogInterface
import android.content.Intent
import com.cysafen.player.R
import com.cysafen.player.core.install.Install
import com.cysafen.player.features.updater.manager.UpdateManager
import com.cysafen.player.latestDialog
import com.cysafen.player.activity
import com.cysafen.player.login
import com.cysafen.player.provider
import com.cysafen.player.waitFor
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {
    /**
     * A relative apk path, which the offer must open resolved against the website.
     */
    private var update = MockResponse().setBody("{\"versionCode\": 7, \"apk\": \"/files/player.apk\"}")
    private val server = provider { r -> if (r.path == "/api/app/update") update else null }

    @After fun stop() = server.shutdown()

    @Test fun theLoginScreenOffersANewerBuildWithItsFullAddress() {
        val activity = login(server).activity
        // The offer comes from the callback thread, so the test waits for a dialog with a message.
        waitFor { !shadowOf(latestDialog()).message.isNullOrEmpty() }
        val offer = latestDialog()!!
        assertEquals(activity.getString(R.string.update_available), shadowOf(offer).message.toString())
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The server is also the website, so the full address is the server's own URL for the
        // path.
        assertEquals(server.url("/files/player.apk").toString(), open.dataString)
    }

    @Test fun noUpdateForTheSameBuildAnErrorOrNoWebsite() {
        val c = RuntimeEnvironment.getApplication()
        // Nothing has been chosen yet, so there is no website, check answers none at once, and
        // poll needs no wait.
        Install.init(c)
        val outcomes = LinkedBlockingQueue<String>()
        // Each outcome goes into the queue: "none" for no update, the apk for an update.
        val check = { UpdateManager.check({ outcomes.put("none") }, { outcomes.put(it.apk) }) }
        check()
        assertEquals("none", outcomes.poll())

        Install.choose(c, "http://127.0.0.1:${server.port}")
        update = MockResponse().setBody("{\"versionCode\": 7, \"apk\": \"https://cdn.acme.test/player.apk\"}")
        check()
        // An absolute apk comes through unchanged.
        assertEquals("https://cdn.acme.test/player.apk", outcomes.poll(5, TimeUnit.SECONDS))
        // Version 6 counts as no update, as does status 500.
        for (answer in listOf(MockResponse().setBody("{\"versionCode\": 6, \"apk\": \"/p.apk\"}"), MockResponse().setResponseCode(500))) {
            update = answer
            check()
            assertEquals("none", outcomes.poll(5, TimeUnit.SECONDS))
        }
    }
}
