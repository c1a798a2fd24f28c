/*
 * Starts by loading the remembered provider through Install.init and showing its names. With no
 * server it asks for an address; otherwise it refreshes the provider's settings off the main
 * thread, shows them again and checks for an update. Choosing an address repeats the prompt until
 * Install.choose accepts one. The login button hands the typed account to LiveTvActivity, and the
 * email controls drive EmailSignIn.
 */
package com.cysafen.player.features.login

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cysafen.player.R
import com.cysafen.player.core.install.Install
import com.cysafen.player.databinding.ActivityLoginBinding
import com.cysafen.player.features.livetv.LiveTvActivity
import com.cysafen.player.features.login.email.EmailSignIn
import com.cysafen.player.features.login.email.inlineGo
import com.cysafen.player.features.updater.manager.UpdateManager
import com.cysafen.player.features.updater.models.UpdateResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The launcher: the login screen of the remembered provider. */
class LoginActivity : AppCompatActivity() {
    private lateinit var b: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before showProvider and any other read of Install's values.
        Install.init(this)
        b = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(b.root)
        showProvider()

        b.loginServer.setOnClickListener { askServer() }
        // Forgetting resets the shown names to the defaults, which the tests expect to be the
        // product name and an empty server, and then asks again.
        b.loginRestoreForget.setOnClickListener {
            Install.forget(this)
            showProvider()
            askServer()
        }

        val email = EmailSignIn(b)
        b.loginEmailGo.text = email.goLabel()
        b.loginEmailOther.setOnClickListener {
            email.trial = !email.trial
            b.loginEmailGo.text = email.goLabel()
            b.loginEmailOther.setText(if (email.trial) R.string.email_sign_in_instead else R.string.email_order_trial)
        }
        b.loginEmailGo.setOnClickListener {
            // Once a code was sent, step is "code" and this click does nothing. Disabling the view
            // first keeps a second tap from starting another request while one runs.
            if (email.step == "email") {
                b.loginEmailGo.isEnabled = false
                lifecycleScope.launch { email.inlineGo(b.loginEmailField.text.toString().trim(), email.inline) }
            }
        }

        b.btnLogin.setOnClickListener {
            // The credentials go unchecked here; the sync on the next screen reports a refusal.
            startActivity(
                Intent(this, LiveTvActivity::class.java)
                    .putExtra(LiveTvActivity.USERNAME, b.edtUsername.text.toString())
                    .putExtra(LiveTvActivity.PASSWORD, b.edtPassword.text.toString()),
            )
        }

        if (Install.server.isEmpty()) askServer()
        else lifecycleScope.launch {
            // refresh uses the network, hence the IO dispatcher. The tests show it keeps the old
            // settings when the server doesn't answer.
            withContext(Dispatchers.IO) { Install.refresh(this@LoginActivity) }
            showProvider()
            checkUpdate()
        }
    }

    private fun showProvider() {
        b.tvWelcome.text = Install.name
        b.loginServer.text = Install.serverName
    }

    /** Asks for the provider's address and looks it up off the main thread. */
    private fun askServer() {
        val field = EditText(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.ask_server)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ -> choose(field.text.toString()) }
            .show()
    }

    private fun choose(typed: String) = lifecycleScope.launch {
        // Install.choose contacts the server, so it runs on IO; the view updates resume on the
        // main thread once withContext returns.
        if (withContext(Dispatchers.IO) { Install.choose(this@LoginActivity, typed) }) {
            b.loginProviderHint.text = ""
            showProvider()
            checkUpdate()
        } else {
            b.loginProviderHint.setText(R.string.provider_none)
            askServer()
        }
    }

    /**
     * onUpdateAvailable is called on Retrofit's callback thread, so the dialog is built on the
     * main dispatcher.
     */
    private fun checkUpdate() = UpdateManager.check(
        onNoUpdate = {},
        onUpdateAvailable = { lifecycleScope.launch(Dispatchers.Main) { offerUpdate(it) } },
    )

    private fun offerUpdate(update: UpdateResponse) {
        AlertDialog.Builder(this)
            .setMessage(R.string.update_available)
            .setPositiveButton(R.string.update_download) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.apk)))
            }
            .show()
    }
}
