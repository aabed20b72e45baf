/*
 * Shows one event as three rows: teams with scores, the status, then the day and start time.
 * newInstance puts the event id in the arguments, and onCreate injects the presenter.
 * onViewCreated requests the event, and the presenter answers with showEvent, or with
 * showTextDataNotFound on a failed or empty reply.
 */
package com.seltevo.nba.ui.event

import android.os.Bundle
import android.view.View

import com.seltevo.nba.MainApplication
import com.seltevo.nba.R
import com.seltevo.nba.api.dto.ESPNEventDTO
import com.seltevo.nba.injector.component.DaggerEventComponent
import com.seltevo.nba.injector.module.EventModule
import com.seltevo.nba.sections.teams
import com.seltevo.nba.ui.BaseFragment
import com.seltevo.nba.util.DateUtil

import javax.inject.Inject

class EventFragment : BaseFragment(), EventView {
    @Inject
    lateinit var eventPresenter: EventPresenter

    override fun setupComponent() {
        // getApplication() is null before the application's onCreate, and the builder's !! then
        // throws.
        DaggerEventComponent.builder()
            .applicationComponent(MainApplication.getApplication()?.getApplicationComponent())
            .eventModule(EventModule(this))
            .build().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the arguments that newInstance sets; a fragment created any other way throws
        // here.
        eventPresenter.getEvent(arguments!!.getString("id")!!)
    }

    override fun showEvent(eventDTO: ESPNEventDTO) {
        // A reply without startDate or status throws at these !! operators.
        val date = eventDTO.startDate!!
        showList(listOf(
            eventDTO.teams(requireContext()),
            eventDTO.status!!,
            DateUtil.DAY_SCOREBOARD_FORMAT.format(date) + " " + DateUtil.getDateStrForDayScoreboard(date)
        ))
    }

    companion object {
        /**
         * Keeping the id in the arguments Bundle lets it survive the fragment being recreated.
         */
        fun newInstance(id: String) = EventFragment().apply { arguments = Bundle().apply { putString("id", id) } }
    }
}
