/*
 * Sets the wikiApiService field of a WikiExtraInfoLoader from a Provider, fetching one value per
 * injectMembers call. The static setter can also assign a given service directly.
 */
package ua.gardarix.quizzen.model;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.retrofit.WikiApiService;

public final class WikiExtraInfoLoader_MembersInjector
    implements MembersInjector<WikiExtraInfoLoader> {
  private final Provider<WikiApiService> wikiApiServiceProvider;

  public WikiExtraInfoLoader_MembersInjector(Provider<WikiApiService> wikiApiServiceProvider) {
    this.wikiApiServiceProvider = wikiApiServiceProvider;
  }

  public static MembersInjector<WikiExtraInfoLoader> create(
      Provider<WikiApiService> wikiApiServiceProvider) {
    return new WikiExtraInfoLoader_MembersInjector(wikiApiServiceProvider);
  }

  @Override
  public void injectMembers(WikiExtraInfoLoader instance) {
    // A value is requested on each call; whether loaders share one service depends on how the
    // provider is scoped.
    injectWikiApiService(instance, wikiApiServiceProvider.get());
  }

  public static void injectWikiApiService(WikiExtraInfoLoader instance,
      WikiApiService wikiApiService) {
    instance.wikiApiService = wikiApiService;
  }
}
