/*
 * Requests a sign-in code for the inline email form. Trial users post to signup and others to otp.
 * On success it records the send time and moves to code entry; otherwise it restores the go button
 * and shows a message picked by the server's error key.
 */
package com.cysafen.player.features.login.email

import org.json.JSONObject

// --------------------------------------------------------------------------- send code
internal suspend fun EmailSignIn.inlineGo(email: String, inline: EmailSignIn.Inline) {
    val endpoint = if (trial) "signup" else "otp"
    val res = call(endpoint, JSONObject().put("email", email))
    // Ignores the result if the user left the email step while the request was pending.
    if (step != "email") return
    when {
        res?.optBoolean("ok") == true -> {
            lastSent = System.currentTimeMillis(); inlineCode()
        }
        else -> {
            idle(inline.go, goLabel())
            say(
                when (res?.optString("error")) {
                    "bad_email" -> "Please enter a valid email address, for example name@gmail.com."
                    "not_found" -> "We couldn't find an account with this email. Check the spelling - or, if you are new, select Order Trial below."
                    "slow_down" -> "Too many codes requested. Please wait a few minutes and try again."
                    // res is null only when call failed or the response body was missing or not
                    // valid JSON, because optString never returns null.
                    null -> "We couldn't reach the server. Check your internet connection and try again."
                    else -> res!!.optString("message").ifBlank { "Something went wrong on our side. Please try again in a moment." }
                },
                2,
            )
            inline.field.requestFocus()
        }
    }
}
