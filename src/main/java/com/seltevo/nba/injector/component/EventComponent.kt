/*
 * Wires an EventFragment to its presenter. The builder keeps an EventModule and the shared
 * ApplicationComponent, and build() returns the same object. inject() then gives
 * EventFragment_MembersInjector a lambda that builds the presenter from both. Both setters must
 * run before inject(), or the lateinit fields throw.
 */
package com.seltevo.nba.injector.component

import com.seltevo.nba.injector.module.EventModule
import com.seltevo.nba.ui.event.EventFragment
import com.seltevo.nba.ui.event.EventFragment_MembersInjector

interface EventComponent {
    fun inject(fragment: EventFragment)
}

class DaggerEventComponent private constructor() : EventComponent {
    private lateinit var eventModule: EventModule
    private lateinit var applicationComponent: ApplicationComponent

    fun eventModule(eventModule: EventModule) = apply { this.eventModule = eventModule }

    fun applicationComponent(applicationComponent: ApplicationComponent?) =
        apply { this.applicationComponent = applicationComponent!! }

    fun build(): EventComponent = this

    /**
     * The presenter gets the ApiService from the shared component, so every screen uses the same
     * Retrofit service.
     */
    override fun inject(fragment: EventFragment) = EventFragment_MembersInjector.create {
        eventModule.provideEventPresenter(applicationComponent.apiService())
    }.injectMembers(fragment)

    companion object {
        fun builder() = DaggerEventComponent()
    }
}
