/*
 * Sets the extraInfoLoader field of ExtraInfoDialogFragment from a Provider of ExtraInfoLoader,
 * either through injectMembers or the static helper.
 */
package ua.gardarix.quizzen.quiz.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.ExtraInfoLoader;

public final class ExtraInfoDialogFragment_MembersInjector implements MembersInjector<ExtraInfoDialogFragment> {
  private final Provider<ExtraInfoLoader> extraInfoLoaderProvider;

  public ExtraInfoDialogFragment_MembersInjector(Provider<ExtraInfoLoader> extraInfoLoaderProvider) {  
    this.extraInfoLoaderProvider = extraInfoLoaderProvider;
  }

  public static MembersInjector<ExtraInfoDialogFragment> create(Provider<ExtraInfoLoader> extraInfoLoaderProvider) {  
      return new ExtraInfoDialogFragment_MembersInjector(extraInfoLoaderProvider);
  }

  @Override
  public void injectMembers(ExtraInfoDialogFragment instance) {  
    // The provider is asked again on every injection, so the scoping of ExtraInfoLoader decides
    // whether instances are shared.
    injectExtraInfoLoader(instance, extraInfoLoaderProvider.get());
  }

  public static void injectExtraInfoLoader(ExtraInfoDialogFragment instance, ExtraInfoLoader extraInfoLoader) {
    // Plain field assignment, which requires the field to be non-private.
    instance.extraInfoLoader = extraInfoLoader;
  }
}
