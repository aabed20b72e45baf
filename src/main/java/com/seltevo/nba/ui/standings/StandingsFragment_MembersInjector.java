/*
 * Fills StandingsFragment's standingsPresenter field for Dagger. The Provider is kept from
 * construction, and each injectMembers call fetches one presenter and assigns it through
 * injectStandingsPresenter.
 */
package com.seltevo.nba.ui.standings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StandingsFragment_MembersInjector implements MembersInjector<StandingsFragment> {
  private final Provider<StandingsPresenter> standingsPresenterProvider;

  public StandingsFragment_MembersInjector(
      Provider<StandingsPresenter> standingsPresenterProvider) {
    this.standingsPresenterProvider = standingsPresenterProvider;
  }

  public static MembersInjector<StandingsFragment> create(
      Provider<StandingsPresenter> standingsPresenterProvider) {
    return new StandingsFragment_MembersInjector(standingsPresenterProvider);
  }

  @Override
  public void injectMembers(StandingsFragment instance) {
    // The argument is evaluated first, so with a null instance the Provider is still asked for a
    // presenter before the setter's field write throws a NullPointerException.
    injectStandingsPresenter(instance, standingsPresenterProvider.get());
  }

  public static void injectStandingsPresenter(StandingsFragment instance,
      StandingsPresenter standingsPresenter) {
    instance.standingsPresenter = standingsPresenter;
  }
}
