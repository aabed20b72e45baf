/*
 * Stores the standings view and makes a StandingsPresenter bound to it and the supplied
 * ApiService.
 */
package com.seltevo.nba.injector.module

import com.seltevo.nba.api.ApiService
import com.seltevo.nba.ui.standings.StandingsPresenter
import com.seltevo.nba.ui.standings.StandingsView

class StandingsModule(private val standingsView: StandingsView) {
    fun provideStandingsPresenter(apiService: ApiService) = StandingsPresenter(standingsView, apiService)
}
