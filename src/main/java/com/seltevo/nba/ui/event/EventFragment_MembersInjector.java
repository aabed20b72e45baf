/*
 * Gives an EventFragment its eventPresenter through Dagger's MembersInjector contract. The
 * Provider is held from construction, and injectMembers fetches a presenter and passes it to the
 * static setter, which assigns the field.
 */
package com.seltevo.nba.ui.event;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventFragment_MembersInjector implements MembersInjector<EventFragment> {
  private final Provider<EventPresenter> eventPresenterProvider;

  public EventFragment_MembersInjector(Provider<EventPresenter> eventPresenterProvider) {
    this.eventPresenterProvider = eventPresenterProvider;
  }

  public static MembersInjector<EventFragment> create(
      Provider<EventPresenter> eventPresenterProvider) {
    return new EventFragment_MembersInjector(eventPresenterProvider);
  }

  @Override
  public void injectMembers(EventFragment instance) {
    // Calls get() anew for each injection, so whether fragments share one presenter depends on the
    // Provider's scope.
    injectEventPresenter(instance, eventPresenterProvider.get());
  }

  public static void injectEventPresenter(EventFragment instance, EventPresenter eventPresenter) {
    instance.eventPresenter = eventPresenter;
  }
}
