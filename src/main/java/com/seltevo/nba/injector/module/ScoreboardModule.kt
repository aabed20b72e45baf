/*
 * Keeps the screen that results go to and creates a ScoreboardPresenter pairing it with the
 * ApiService passed in.
 */
package com.seltevo.nba.injector.module

import com.seltevo.nba.api.ApiService
import com.seltevo.nba.ui.scoreboard.ScoreboardPresenter
import com.seltevo.nba.ui.scoreboard.ScoreboardView

class ScoreboardModule(private val scoreboardView: ScoreboardView) {
    fun provideScoreboardPresenter(apiService: ApiService) = ScoreboardPresenter(scoreboardView, apiService)
}
