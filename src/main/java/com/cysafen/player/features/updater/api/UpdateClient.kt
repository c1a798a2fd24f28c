package com.cysafen.player.features.updater.api

import com.cysafen.player.core.install.Install
import com.cysafen.player.features.updater.models.UpdateResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** The website's update endpoint. */
interface UpdateClient {
    @GET
    fun check(@Url url: String): Call<UpdateResponse>

    companion object {
        // Reads Install.website on each call; Retrofit needs a base address that ends in a slash.
        fun create(): UpdateClient = Retrofit.Builder()
            .baseUrl("${Install.website}/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(UpdateClient::class.java)

        /** The apk field as a full download address: an http(s) address as it is, a path resolved against the website. */
        fun fileUrl(apk: String): String =
            if (apk.startsWith("http://") || apk.startsWith("https://")) apk
            else Install.website.toHttpUrl().resolve(apk).toString()
    }
}
