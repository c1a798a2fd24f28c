/*
 * Helpers shared by the Robolectric tests: waiting on the paused main looper, answering the
 * provider prompt, starting the login screen against a MockWebServer provider, and short
 * accessors.
 */
package com.cysafen.player

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import com.cysafen.player.databinding.ActivityLoginBinding
import com.cysafen.player.features.login.LoginActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Idles the paused main looper until [done] holds, for 10 s at most. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // In paused looper mode the main looper runs posted work only when idled, so results
        // posted from background threads appear only here.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns on timeout without failing; the caller's next assertion reports it.
        if (done() || System.currentTimeMillis() > end) return
        Thread.sleep(20)
    }
}

/** Types [text] into the provider prompt that is showing, as a customer would, and confirms it. */
fun answerAsk(text: String) {
    // Fails when no dialog was shown; the view cast to EditText is the one askServer gives to
    // setView.
    val dialog = latestDialog()!!
    (shadowOf(dialog).view as EditText).setText(text)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

/** Starts the login screen, answers its provider prompt with [server]'s address and waits for the provider to show. */
fun login(server: MockWebServer): ActivityLoginBinding {
    val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    // The content view's first child is the root of the inflated layout.
    val b = ActivityLoginBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    answerAsk("http://127.0.0.1:${server.port}")
    // Waits for a server name, so a failed choice lets the wait run to its timeout.
    waitFor { b.loginServer.text.isNotEmpty() }
    return b
}

/**
 * MockWebServer as the provider's panel and website (plain http). app_info answers [info] with the
 * flag set and the server itself as website; any other request gets what [answer] gives for it, or 404.
 */
fun provider(info: JSONObject = JSONObject(), answer: (RecordedRequest) -> MockResponse? = { null }): MockWebServer {
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        // info is copied on each request, so later changes to the caller's object reach the next
        // answer.
        override fun dispatch(request: RecordedRequest): MockResponse =
            if (request.path == "/support_api.php") MockResponse().setBody(
                JSONObject(info.toString()).put("", true).put("website", server.url("").toString().trimEnd('/')).toString(),
            )
            else answer(request) ?: MockResponse().setResponseCode(404)
    }
    server.start()
    return server
}

/** The screen's activity. */
val ActivityLoginBinding.activity: LoginActivity get() = root.context as LoginActivity

/**
 * Has no scheme, as a customer might type it.
 */
val MockWebServer.address: String get() = "$hostName:$port"
