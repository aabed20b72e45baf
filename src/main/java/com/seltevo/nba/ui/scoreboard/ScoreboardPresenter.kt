/*
 * Loads a scoreboard in one of three ways: the default day, a chosen day, or a filter's URL. Every
 * reply goes through load(). On success it stores the data and asks the view to show it. On
 * failure it hides the progress and shows the no-data text.
 */
package com.seltevo.nba.ui.scoreboard

import com.seltevo.nba.api.ApiConstant
import com.seltevo.nba.api.ApiService
import com.seltevo.nba.api.dto.ScoreboardDTO
import com.seltevo.nba.api.enqueue
import com.seltevo.nba.util.DateUtil

import java.util.Date

import retrofit2.Call

class ScoreboardPresenter(private val scoreboardView: ScoreboardView, private val apiService: ApiService) {
    /**
     * A getter, so a league change in ApiConstant applies to the next request.
     */
    private val url get() = "${ApiConstant.TOURNAMENT.path}/scoreboard"

    /**
     * 1 Jan 2020 becomes dates=20200101, formatted in the default time zone.
     */
    fun getScoreboardForDay(date: Date) = load(apiService.getScoreboard(url, DateUtil.API_DAY_FORMAT.format(date)))

    fun getScoreboard() = load(apiService.getScoreboard(url))

    /**
     * The parameter shadows the url property, so the filter's path is sent as is, with no dates.
     */
    fun getScoreboardWithUrl(url: String) = load(apiService.getScoreboard(url))

    private fun load(call: Call<ScoreboardDTO>) = call.enqueue({
        // The data is stored before showScoreboard; unlike the error branch, this branch does not
        // call hideProgress.
        scoreboardView.setScoreboard(it)
        scoreboardView.showScoreboard()
    }, {
        scoreboardView.hideProgress()
        scoreboardView.showTextDataNotFound()
    })
}

interface ScoreboardView {
    fun loadData()

    fun processView()

    fun setViewListener()

    fun setScoreboard(scoreboardDTO: ScoreboardDTO)

    fun showScoreboard()

    fun showProgress()

    fun hideProgress()

    fun showTextDataNotFound()

    fun hideTextDataNotFound()
}
