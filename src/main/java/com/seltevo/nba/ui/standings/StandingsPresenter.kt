/*
 * Requests the current league's standings at a path such as basketball/nba/standings. The body
 * goes to showStandings; showTextDataNotFound runs when there is no body or the call fails.
 */
package com.seltevo.nba.ui.standings

import com.seltevo.nba.api.ApiConstant
import com.seltevo.nba.api.ApiService
import com.seltevo.nba.api.dto.StandingsDTO
import com.seltevo.nba.api.enqueue

class StandingsPresenter(private val standingsView: StandingsView, private val apiService: ApiService) {
    fun getStandings() = apiService.getStandings("${ApiConstant.TOURNAMENT.path}/standings")
        .enqueue(standingsView::showStandings, standingsView::showTextDataNotFound)
}

interface StandingsView {
    fun showStandings(standingsDTO: StandingsDTO)

    fun showTextDataNotFound()
}
