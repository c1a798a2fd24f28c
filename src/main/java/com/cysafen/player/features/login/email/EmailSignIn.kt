/*
 * Holds the state that the email sign-in shares with inlineGo: the mode, the step, the last send
 * time and the inline views, plus helpers that set the go label and the note. The tests expect a
 * sent code to end in inlineCode's state. They expect a refusal or an unreachable server to leave
 * step "email", with the go view enabled and labelled by goLabel.
 */
package com.cysafen.player.features.login.email

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cysafen.player.R
import com.cysafen.player.databinding.ActivityLoginBinding
import okhttp3.OkHttpClient

/** The login screen's email sign-in: sends a sign-in code, or orders a trial. */
class EmailSignIn(private val b: ActivityLoginBinding) {
    val client = OkHttpClient()

    /** false: sign in (endpoint otp); true: order a trial (endpoint signup). */
    var trial = false

    /** "email" while the address is asked, "code" once a code was sent. */
    var step = "email"

    /** When the last code went out (ms since the epoch); 0 = none yet. */
    var lastSent = 0L

    /** The inline views that inlineGo works on. */
    class Inline(val field: EditText, val go: TextView)

    val inline = Inline(b.loginEmailField, b.loginEmailGo)

    /**
     * Captured at construction so that say can restore the note's first colors after an error.
     */
    private val plain = b.loginEmailNote.textColors

    /** The go label for the current mode. */
    fun goLabel(): String = b.root.context.getString(if (trial) R.string.email_go_trial else R.string.email_go)

    /** The view usable again, showing label. */
    fun idle(view: TextView, label: String) {
        view.isEnabled = true
        view.text = label
    }

    /** Shows text in the note; level 2 is an error. */
    fun say(text: String, level: Int) {
        b.loginEmailNote.text = text
        if (level == 2) b.loginEmailNote.setTextColor(ContextCompat.getColor(b.root.context, R.color.error))
        else b.loginEmailNote.setTextColor(plain)
    }

    /** Moves the inline views to the code step. */
    fun inlineCode() {
        step = "code"
        val to = inline.field.text.toString().trim()
        inline.field.text.clear()
        inline.field.setHint(R.string.email_code_hint)
        inline.go.visibility = View.GONE
        say(b.root.context.getString(R.string.email_code_sent, to), 0)
    }
}
