/*
 * Tests that the login screen inflates completely, starts by asking for a provider, and chooses,
 * shows and forgets one.
 */
package com.cysafen.player.features.login

import android.view.ViewGroup
import com.cysafen.player.R
import com.cysafen.player.address
import com.cysafen.player.answerAsk
import com.cysafen.player.core.install.Install
import com.cysafen.player.databinding.ActivityLoginBinding
import com.cysafen.player.latestDialog
import com.cysafen.player.provider
import com.cysafen.player.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * JUnit makes a new instance per test, so each test starts with a fresh screen and its first
     * prompt.
     */
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    // bind throws when any view of the binding is missing
    private val b = ActivityLoginBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /**
     * With no provider remembered, the screen shows the product name and opens the prompt.
     */
    @Test fun opensWithEveryViewOfItsBinding() {
        assertEquals(Install.PRODUCT, b.tvWelcome.text.toString())
        assertTrue(latestDialog()!!.isShowing)
    }

    @Test fun asksForTheProviderShowsItAndForgetsIt() {
        val server = provider(JSONObject().put("name", "Acme TV"))
        val first = latestDialog()
        // Nothing is expected to answer on port 1, so the choice fails, the hint appears and a new
        // prompt opens.
        answerAsk("127.0.0.1:1")
        waitFor { b.loginProviderHint.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.provider_none), b.loginProviderHint.text.toString())
        assertNotSame(first, latestDialog())
        assertTrue(latestDialog()!!.isShowing)

        // A bare host:port, which the screen then shows unchanged as the server name.
        answerAsk(server.address)
        waitFor { b.tvWelcome.text.toString() == "Acme TV" }
        assertEquals("Acme TV", b.tvWelcome.text.toString())
        assertEquals(server.address, b.loginServer.text.toString())
        assertEquals("", b.loginProviderHint.text.toString())

        val asked = latestDialog()
        // Forgetting asks again, so a new dialog replaces the one seen before.
        b.loginRestoreForget.performClick()
        assertEquals(Install.PRODUCT, b.tvWelcome.text.toString())
        assertEquals("", b.loginServer.text.toString())
        assertNotSame(asked, latestDialog())
        server.shutdown()
    }
}
