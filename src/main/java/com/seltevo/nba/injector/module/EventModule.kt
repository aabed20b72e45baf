/*
 * Holds the view that an EventPresenter reports to and builds that presenter with the given
 * ApiService.
 */
package com.seltevo.nba.injector.module

import com.seltevo.nba.api.ApiService
import com.seltevo.nba.ui.event.EventPresenter
import com.seltevo.nba.ui.event.EventView

class EventModule(private val eventView: EventView) {
    fun provideEventPresenter(apiService: ApiService) = EventPresenter(eventView, apiService)
}
