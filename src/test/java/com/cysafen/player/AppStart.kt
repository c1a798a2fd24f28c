/*
 * Robolectric run of the login screen that answers the provider prompt, waits for the outcome and
 * dumps it as text and as an image.
 */
package com.cysafen.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cysafen.player.features.login.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app with Robolectric as its Android host (the start, not a test: no asserts):
 * `mvn test -Dtest=AppStart -Dprovider=HOST:PORT`. Types the provider's address into the prompt,
 * prints the texts that the login screen then shows and saves it as target/login.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppStart {
    @Test fun start() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Without -Dprovider, the prompt is answered with an empty address.
        answerAsk(System.getProperty("provider").orEmpty())
        val server = activity.findViewById<TextView>(R.id.loginServer)!!
        val hint = activity.findViewById<TextView>(R.id.loginProviderHint)!!
        // Either the provider's name or the failure hint ends the wait.
        waitFor { server.text.isNotEmpty() || hint.text.isNotEmpty() }
        val settled = System.currentTimeMillis() + 1000 // the update check's answer
        waitFor { System.currentTimeMillis() > settled }

        val root = activity.window.decorView
        texts(root)
        // A dialog that is still showing, such as the update offer or a repeated prompt, is
        // printed too.
        latestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }
        // The qualifiers fix the window at 360 by 640 dp, and native graphics mode makes draw
        // paint real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/login.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/login.png")
    }

    private fun texts(v: View) {
        if (v.visibility != View.VISIBLE) return
        // A text view without an id prints its class name, and one with empty text prints its hint
        // in parentheses.
        if (v is TextView && (v.text.isNotEmpty() || v.hint != null)) {
            val name = if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)
            println("$name: ${v.text.ifEmpty { "(${v.hint})" }}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
    }
}
