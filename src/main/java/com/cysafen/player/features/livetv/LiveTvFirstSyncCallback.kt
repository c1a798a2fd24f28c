/*
 * Forwards the first live TV sync's callbacks to LiveTvActivity. Success and error are relaunched
 * on the main dispatcher in the activity's lifecycle scope and handed to firstSyncOnSuccess or
 * firstSyncOnError. Progress updates the loader text.
 */
package com.cysafen.player.features.livetv

import androidx.lifecycle.lifecycleScope
import com.cysafen.player.features.live.repository.SyncCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Anonymous SyncCallback lifted out of firstSync. */
internal class LiveTvFirstSyncCallback(
    private val activity: LiveTvActivity,
    private val successAction: () -> Unit,
    private val errorAction: (String) -> Unit,
    private val msg: String,
) : SyncCallback {
    override fun onSuccess() { activity.lifecycleScope.launch(Dispatchers.Main) { firstSyncOnSuccess(activity, successAction) } }
    override fun onError(message: String) { activity.lifecycleScope.launch(Dispatchers.Main) { firstSyncOnError(errorAction, message, activity) } }
    /**
     * Called directly rather than through lifecycleScope, so showLoader runs on the caller's
     * thread; the text is msg then percent, e.g. "Syncing 40%".
     */
    override fun onProgress(percent: Int) = activity.showLoader("$msg $percent%")
}
