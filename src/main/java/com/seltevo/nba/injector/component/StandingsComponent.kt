/*
 * Attaches a StandingsFragment to its presenter. builder() starts an empty component, and the two
 * setters fill the StandingsModule and the shared ApplicationComponent. build() returns the same
 * object, and inject() hands StandingsFragment_MembersInjector a lambda that creates the
 * presenter. Both setters are required first, since the lateinit fields throw when unset.
 */
package com.seltevo.nba.injector.component

import com.seltevo.nba.injector.module.StandingsModule
import com.seltevo.nba.ui.standings.StandingsFragment
import com.seltevo.nba.ui.standings.StandingsFragment_MembersInjector

interface StandingsComponent {
    fun inject(fragment: StandingsFragment)
}

class DaggerStandingsComponent private constructor() : StandingsComponent {
    private lateinit var standingsModule: StandingsModule
    private lateinit var applicationComponent: ApplicationComponent

    fun standingsModule(standingsModule: StandingsModule) = apply { this.standingsModule = standingsModule }

    fun applicationComponent(applicationComponent: ApplicationComponent?) =
        apply { this.applicationComponent = applicationComponent!! }

    fun build(): StandingsComponent = this

    override fun inject(fragment: StandingsFragment) = StandingsFragment_MembersInjector.create {
        standingsModule.provideStandingsPresenter(applicationComponent.apiService())
    }.injectMembers(fragment)

    companion object {
        fun builder() = DaggerStandingsComponent()
    }
}
