/*
 * Builds a LiveRepository from the username and password extras, shows the loader with the loading
 * text and runs the blocking sync on the IO dispatcher. LiveTvFirstSyncCallback receives the
 * outcome along with two actions: one fills the channel list and one writes the error message.
 * firstSyncOnSuccess and firstSyncOnError run them after hiding the loader.
 */
package com.cysafen.player.features.livetv

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cysafen.player.R
import com.cysafen.player.features.live.repository.LiveRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Live TV: syncs the account's channels on open, then lists them. */
class LiveTvActivity : AppCompatActivity() {
    private lateinit var loader: TextView
    private lateinit var repository: LiveRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_tv)
        loader = findViewById<TextView>(R.id.liveLoader)!!
        // Missing extras become empty strings, so the sync still runs and the panel's answer
        // decides the outcome.
        repository = LiveRepository(intent.getStringExtra(USERNAME).orEmpty(), intent.getStringExtra(PASSWORD).orEmpty())
        firstSync(
            {
                // Reads repository.channels, which sync sets before it reports success; each row
                // reads like "Acme News · News".
                findViewById<ListView>(R.id.liveChannels)!!.adapter = ArrayAdapter(
                    this, android.R.layout.simple_list_item_1, repository.channels.map { "${it.name} · ${it.category}" },
                )
            },
            { findViewById<TextView>(R.id.liveMessage)!!.text = it },
        )
    }

    /** Shows the loader line with text; may be called from any thread. */
    fun showLoader(text: String) = runOnUiThread {
        loader.text = text
        loader.visibility = View.VISIBLE
    }

    fun hideLoader() {
        loader.visibility = View.GONE
    }

    fun firstSync(successAction: () -> Unit, errorAction: (String) -> Unit) {
        val msg = getString(R.string.live_loading)
        showLoader(msg)
        // sync blocks on the network, so it must not run on the main dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            repository.sync(LiveTvFirstSyncCallback(this@LiveTvActivity, successAction, errorAction, msg))
        }
    }

    companion object {
        const val USERNAME = "username"
        const val PASSWORD = "password"
    }
}

internal fun firstSyncOnSuccess(activity: LiveTvActivity, successAction: () -> Unit) {
    activity.hideLoader()
    successAction()
}

internal fun firstSyncOnError(errorAction: (String) -> Unit, message: String, activity: LiveTvActivity) {
    activity.hideLoader()
    errorAction(message)
}
