/*
 * Tests Install against a MockWebServer provider: choosing and remembering an address, refreshing,
 * forgetting, rejecting other answers, candidate addresses, and labels that follow the provider's
 * settings.
 */
package com.cysafen.player.core.install

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.cysafen.player.address
import com.cysafen.player.provider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallTest {
    private val c: Context = RuntimeEnvironment.getApplication()
    /**
     * Two pictures lie under /app/ and one elsewhere; the first test expects only the two /app/
     * ones, resolved against the origin.
     */
    private val info = JSONObject()
        .put("name", "Acme TV").put("support", "help@acme.test").put("sports", false)
        .put("login_pictures", JSONArray(listOf("/app/login-1.jpg?v=1", "/app/login-2.jpg?v=2", "/other/x.jpg")))
    private lateinit var server: MockWebServer

    @Before fun start() {
        Install.init(c)
        // put changes info itself, and the copy made on each request lets later puts, as in the
        // refresh test, reach the answers.
        server = provider(info.put("tv_page", "http://tv.acme.test/activate"))
    }

    @After fun stop() = server.shutdown()

    private val origin get() = "http://${server.address}"

    @Test fun choosesTheHttpCandidateAfterHttpsFailsAndRemembersItOverARestart() {
        // A bare host:port makes https the first candidate; the server speaks plain http, so the
        // http origin is the one kept.
        assertTrue(Install.choose(c, server.address))
        assertEquals(origin, Install.server)
        assertEquals("Acme TV", Install.name)
        assertEquals(origin, Install.website)
        assertEquals("help@acme.test", Install.contact)
        val pictures = listOf("$origin/app/login-1.jpg?v=1", "$origin/app/login-2.jpg?v=2")
        assertEquals(pictures, Install.pictures)

        // Reloading from storage must give the same server and pictures.
        Install.init(c)
        assertEquals(origin, Install.server)
        assertEquals(pictures, Install.pictures)
    }

    @Test fun refreshReplacesTheSettingsOnlyWhenTheServerAnswers() {
        Install.choose(c, origin)
        info.put("name", "Acme Two")
        Install.refresh(c)
        assertEquals("Acme Two", Install.name)
        // After shutdown, refresh gets no answer and must keep the last settings.
        server.shutdown()
        Install.refresh(c)
        assertEquals("Acme Two", Install.name)
        assertEquals(origin, Install.server)
    }

    @Test fun forgetRestoresEveryDefaultAndClearsWhatWasSaved() {
        Install.choose(c, origin)
        Install.forget(c)
        // Checks the defaults both in memory and after reloading, so nothing of the forgotten
        // provider stays saved.
        for (reloaded in listOf(false, true)) {
            if (reloaded) Install.init(c)
            assertEquals("", Install.server)
            assertEquals(Install.PRODUCT, Install.name)
            assertEquals("", Install.website + Install.tvPage + Install.contact)
            assertEquals(emptyList<String>(), Install.pictures)
            assertTrue(Install.hasTab("Sports"))
        }
    }

    @Test fun anOriginWithoutItsFlagOrWithAnErrorIsNotTaken() {
        val other = MockWebServer()
        other.enqueue(MockResponse().setBody("{\"name\": \"Not ours\"}"))
        // The first answer lacks the flag; the second has it but comes with status 500. Neither
        // may be taken.
        other.enqueue(MockResponse().setResponseCode(500).setBody("{\"\": true}"))
        assertFalse(Install.choose(c, "http://${other.address}"))
        assertFalse(Install.choose(c, "http://${other.address}"))
        assertEquals("", Install.server)
        other.shutdown()
    }

    @Test fun candidates() {
        // An explicit scheme is lower-cased and kept alone, without the path. A host with a port
        // gets https, then http. A bare host also tries http on 8080. Blank or spaced input gives
        // nothing.
        assertEquals(listOf("http://tv.acme.test"), Install.candidates("HTTP://tv.acme.test/login"))
        assertEquals(listOf("https://tv.acme.test:8443", "http://tv.acme.test:8443"), Install.candidates(" tv.acme.test:8443 "))
        assertEquals(
            listOf("https://tv.acme.test", "http://tv.acme.test", "http://tv.acme.test:8080"),
            Install.candidates("tv.acme.test"),
        )
        assertEquals(emptyList<String>(), Install.candidates(""))
        assertEquals(emptyList<String>(), Install.candidates("tv acme"))
    }

    @Test fun labelsFollowTheProvider() {
        assertEquals("support" to "Support", Install.support to Install.supportCap)
        // No tv_page is set yet, so there is no link, and the defaults show the Sports tab.
        assertEquals("", Install.tvLink("AB12"))
        assertTrue(Install.hasTab("Sports"))

        Install.choose(c, origin)
        assertEquals("Acme TV support" to "Acme TV support", Install.support to Install.supportCap)
        assertEquals("http://tv.acme.test/activate/AB12", Install.tvLink("AB12"))
        // sports false hides only that tab.
        assertFalse(Install.hasTab("Sports"))
        assertTrue(Install.hasTab("Catch-up"))
        assertTrue(Install.hasTab("Movies"))
    }
}
