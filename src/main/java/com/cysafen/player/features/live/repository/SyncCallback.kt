/*
 * Receives a sync's progress percentages, then exactly one success or error outcome.
 */
package com.cysafen.player.features.live.repository

/** What a sync reports while it runs, from the sync's own thread. */
interface SyncCallback {
    fun onSuccess()
    fun onError(message: String)
    fun onProgress(percent: Int)
}
