/*
 * Requests one event summary for the current league and passes the outcome to the view. The event
 * goes to showEvent. A missing body or a failed call goes to showTextDataNotFound.
 */
package com.seltevo.nba.ui.event

import com.seltevo.nba.api.ApiConstant
import com.seltevo.nba.api.ApiService
import com.seltevo.nba.api.dto.ESPNEventDTO
import com.seltevo.nba.api.enqueue

class EventPresenter(private val eventView: EventView, private val apiService: ApiService) {
    /**
     * TOURNAMENT is read on each call, so for NBA and id 3 the request is
     * basketball/nba/summary?event=3.
     */
    fun getEvent(id: String) = apiService.getEvent("${ApiConstant.TOURNAMENT.path}/summary", id)
        .enqueue(eventView::showEvent, eventView::showTextDataNotFound)
}

interface EventView {
    fun showEvent(eventDTO: ESPNEventDTO)

    fun showTextDataNotFound()
}
