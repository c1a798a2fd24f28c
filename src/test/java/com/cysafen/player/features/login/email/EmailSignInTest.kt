/*
 * Tests the email sign-in against a provider that records each otp or signup request and answers
 * with reply.
 */
package com.cysafen.player.features.login.email

import android.view.View
import com.cysafen.player.R
import com.cysafen.player.activity
import com.cysafen.player.login
import com.cysafen.player.provider
import com.cysafen.player.waitFor
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    private var reply = "{\"ok\": true}"
    private val sent = mutableListOf<String>()
    /**
     * Records the path and the body, so tests see which endpoint was hit and the JSON sent.
     */
    private val server = provider { r ->
        if (r.path in listOf("/api/app/otp", "/api/app/signup")) MockResponse().setBody(reply).also { sent += "${r.path} ${r.body.readUtf8()}" }
        else null
    }
    private val b = login(server)

    @After fun stop() = server.shutdown()

    private fun go(email: String) {
        b.loginEmailField.setText(email)
        b.loginEmailGo.performClick()
        // The button turns disabled at the click, before any answer arrives.
        assertTrue(!b.loginEmailGo.isEnabled)
        // The note gets text on any outcome, which ends the wait.
        waitFor { b.loginEmailNote.text.isNotEmpty() }
    }

    @Test fun aKnownAddressGetsACodeAndMovesToTheCodeStep() {
        // The spaces around the address are trimmed before sending.
        go(" ann@acme.test ")
        assertEquals(listOf("/api/app/otp {\"email\":\"ann@acme.test\"}"), sent)
        // The note names the trimmed address.
        assertEquals(b.activity.getString(R.string.email_code_sent, "ann@acme.test"), b.loginEmailNote.text.toString())
        assertEquals("", b.loginEmailField.text.toString())
        assertEquals(View.GONE, b.loginEmailGo.visibility)
    }

    @Test fun trialModeOrdersATrial() {
        // One click on the other link switches to trial mode and its label.
        b.loginEmailOther.performClick()
        assertEquals(b.activity.getString(R.string.email_go_trial), b.loginEmailGo.text.toString())
        go("new@acme.test")
        assertEquals(listOf("/api/app/signup {\"email\":\"new@acme.test\"}"), sent)
    }

    @Test fun aRefusalOrNoServerLeavesTheEmailStepUsable() {
        // A separate EmailSignIn on the same views, called directly.
        val email = EmailSignIn(b)
        reply = "{\"ok\": false, \"error\": \"not_found\"}"
        for (expected in listOf("We couldn't find an account", "We couldn't reach the server")) {
            b.loginEmailNote.text = ""
            runBlocking { email.inlineGo("bob@acme.test", email.inline) }
            assertTrue(b.loginEmailNote.text.startsWith(expected))
            assertEquals("email", email.step)
            assertTrue(b.loginEmailGo.isEnabled)
            assertEquals(email.goLabel(), b.loginEmailGo.text.toString())
            // Shut down after the first pass, so the second pass finds no server and expects the
            // unreachable message.
            server.shutdown()
        }
    }
}
