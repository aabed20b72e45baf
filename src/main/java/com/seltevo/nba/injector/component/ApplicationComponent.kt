/*
 * Supplies the one ApiService shared by every screen. create() returns a hand-written component.
 * That component builds the Retrofit service on first use, with Gson conversion, and posts its
 * callbacks to the main thread.
 */
package com.seltevo.nba.injector.component

import android.os.Handler
import android.os.Looper

import com.seltevo.nba.api.ApiConstant
import com.seltevo.nba.api.ApiService

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface ApplicationComponent {
    fun apiService(): ApiService
}

class DaggerApplicationComponent private constructor() : ApplicationComponent {
    // Made on first use, after the base URL is set.
    private val apiService by lazy {
        Retrofit.Builder()
            .baseUrl(ApiConstant.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .build()
            .create(ApiService::class.java)
    }

    override fun apiService() = apiService

    companion object {
        fun create(): ApplicationComponent = DaggerApplicationComponent()
    }
}
