/*
 * Starts the update check and hands both outcomes to UpdateCheckCallback.
 */
package com.cysafen.player.features.updater.manager

import com.cysafen.player.core.install.Install
import com.cysafen.player.features.updater.api.UpdateClient
import com.cysafen.player.features.updater.models.UpdateResponse

/** Asks the provider's website whether a newer build is out; the answer comes on Retrofit's callback thread. */
object UpdateManager {
    fun check(onNoUpdate: () -> Unit, onUpdateAvailable: (UpdateResponse) -> Unit) {
        // Without a website, onNoUpdate runs at once on the caller's thread and nothing is sent.
        if (!Install.hasWebsite) return onNoUpdate()
        // A new client for each check picks up the current website.
        UpdateClient.create().check(Install.site("update")).enqueue(UpdateCheckCallback(onNoUpdate, onUpdateAvailable))
    }
}
