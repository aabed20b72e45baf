/*
 * Hands a ScoreboardPresenter to a ScoreboardFragment under Dagger's MembersInjector contract.
 * create or the constructor keeps the Provider, and injectMembers asks it for a presenter and
 * passes that to the static setter.
 */
package com.seltevo.nba.ui.scoreboard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScoreboardFragment_MembersInjector implements MembersInjector<ScoreboardFragment> {
  private final Provider<ScoreboardPresenter> scoreboardPresenterProvider;

  public ScoreboardFragment_MembersInjector(
      Provider<ScoreboardPresenter> scoreboardPresenterProvider) {
    this.scoreboardPresenterProvider = scoreboardPresenterProvider;
  }

  public static MembersInjector<ScoreboardFragment> create(
      Provider<ScoreboardPresenter> scoreboardPresenterProvider) {
    return new ScoreboardFragment_MembersInjector(scoreboardPresenterProvider);
  }

  @Override
  public void injectMembers(ScoreboardFragment instance) {
    injectScoreboardPresenter(instance, scoreboardPresenterProvider.get());
  }

  public static void injectScoreboardPresenter(ScoreboardFragment instance,
      ScoreboardPresenter scoreboardPresenter) {
    // Writes the field directly, so scoreboardPresenter cannot be private. The static form also
    // lets a caller inject a presenter it already holds, bypassing the Provider.
    instance.scoreboardPresenter = scoreboardPresenter;
  }
}
