/*
 * Turns the result of a Retrofit update check into one callback, calling onUpdateAvailable only
 * when the server's version code exceeds 6 and onNoUpdate otherwise.
 */
package com.cysafen.player.features.updater.manager

import android.util.Log
import com.cysafen.player.features.updater.api.UpdateClient
import com.cysafen.player.features.updater.models.UpdateResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateCheckCallback internal constructor(
    private val onNoUpdate: () -> Unit, private val onUpdateAvailable: (UpdateResponse) -> Unit
) : Callback<UpdateResponse> {

    override fun onResponse(call: Call<UpdateResponse>, response: Response<UpdateResponse>) {
        // An unsuccessful status or an empty body counts as no update.
        if (response.isSuccessful && response.body() != null) {
            val update = response.body()!!
            Log.d("UpdateManager", "Server Version : ${update.versionCode}")
            Log.d("UpdateManager", "Current Version: 6")

            // 6 is the version code of the installed build
            if (update.versionCode > 6) {
                // Passes a copy whose apk is replaced by UpdateClient.fileUrl's result.
                onUpdateAvailable(update.copy(apk = UpdateClient.fileUrl(update.apk)))
            } else {
                onNoUpdate()
            }
        } else {
            onNoUpdate()
        }
    }

    override fun onFailure(call: Call<UpdateResponse>, t: Throwable) {
        Log.e("UpdateManager", "Update Check Failed", t)
        // Network or parsing failures also report no update, so callers cannot tell them apart
        // from being current.
        onNoUpdate()
    }
}
