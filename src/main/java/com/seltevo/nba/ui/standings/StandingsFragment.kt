/*
 * The standings screen. It injects its presenter in onCreate and asks for the standings once the
 * view exists. Each team's record becomes one row, in the order the reply lists them.
 */
package com.seltevo.nba.ui.standings

import android.os.Bundle
import android.view.View

import com.seltevo.nba.MainApplication
import com.seltevo.nba.R
import com.seltevo.nba.api.dto.StandingsDTO
import com.seltevo.nba.injector.component.DaggerStandingsComponent
import com.seltevo.nba.injector.module.StandingsModule
import com.seltevo.nba.ui.BaseFragment

import javax.inject.Inject

class StandingsFragment : BaseFragment(), StandingsView {
    @Inject
    lateinit var standingsPresenter: StandingsPresenter

    override fun setupComponent() {
        DaggerStandingsComponent.builder()
            .applicationComponent(MainApplication.getApplication()?.getApplicationComponent())
            .standingsModule(StandingsModule(this))
            .build().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        standingsPresenter.getStandings()
    }

    override fun showStandings(standingsDTO: StandingsDTO) =
        showList(standingsDTO.teams.map { getString(R.string.team_record, it.name, it.wins, it.losses) })
}
