package com.cysafen.player.features.updater.models

/** The website's newest build: its version code and where its apk lies. */
data class UpdateResponse(val versionCode: Int, val apk: String)
