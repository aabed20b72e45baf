/*
 * Declares the Retrofit calls for a scoreboard, the standings and one event. Each call takes its
 * whole relative path. It also adds an enqueue helper that reduces Retrofit's callback to one
 * success lambda and one error lambda.
 */
package com.seltevo.nba.api

import com.seltevo.nba.api.dto.ESPNEventDTO
import com.seltevo.nba.api.dto.ScoreboardDTO
import com.seltevo.nba.api.dto.StandingsDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/** URLs are relative to ApiConstant.BASE_URL, as the filters' URLs are. */
interface ApiService {
    @GET
    fun getScoreboard(@Url url: String, @Query("dates") dates: String? = null): Call<ScoreboardDTO>

    @GET
    fun getStandings(@Url url: String): Call<StandingsDTO>

    @GET
    fun getEvent(@Url url: String, @Query("event") id: String): Call<ESPNEventDTO>
}

/**
 * A response with no body goes to onError, and that includes any non-2xx reply, whose body() is
 * null. A network or Gson conversion failure also goes to onError. Both lambdas run on the
 * executor Retrofit was built with.
 */
fun <T> Call<T>.enqueue(onResult: (T) -> Unit, onError: () -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) = response.body()?.let(onResult) ?: onError()

    override fun onFailure(call: Call<T>, t: Throwable) = onError()
})
