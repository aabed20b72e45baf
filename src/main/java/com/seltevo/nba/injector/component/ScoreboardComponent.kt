/*
 * Connects a ScoreboardFragment to its presenter. The builder stores the ScoreboardModule, which
 * holds the view, and the shared ApplicationComponent, and build() hands back this same instance.
 * inject() passes ScoreboardFragment_MembersInjector a lambda that makes the presenter. Calling
 * inject() before both setters throws UninitializedPropertyAccessException.
 */
package com.seltevo.nba.injector.component

import com.seltevo.nba.injector.module.ScoreboardModule
import com.seltevo.nba.ui.scoreboard.ScoreboardFragment
import com.seltevo.nba.ui.scoreboard.ScoreboardFragment_MembersInjector

interface ScoreboardComponent {
    fun inject(fragment: ScoreboardFragment)
}

class DaggerScoreboardComponent private constructor() : ScoreboardComponent {
    private lateinit var scoreboardModule: ScoreboardModule
    private lateinit var applicationComponent: ApplicationComponent

    fun scoreboardModule(scoreboardModule: ScoreboardModule) = apply { this.scoreboardModule = scoreboardModule }

    fun applicationComponent(applicationComponent: ApplicationComponent?) =
        apply { this.applicationComponent = applicationComponent!! }

    fun build(): ScoreboardComponent = this

    override fun inject(fragment: ScoreboardFragment) = ScoreboardFragment_MembersInjector.create {
        // The module supplies the view and the component supplies the shared ApiService.
        scoreboardModule.provideScoreboardPresenter(applicationComponent.apiService())
    }.injectMembers(fragment)

    companion object {
        fun builder() = DaggerScoreboardComponent()
    }
}
