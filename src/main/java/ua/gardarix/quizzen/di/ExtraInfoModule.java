/*
 * Dagger module that satisfies any ExtraInfoLoader dependency with a new, unscoped
 * WikiExtraInfoLoader, so each injection gets its own instance.
 */
package ua.gardarix.quizzen.di;

import dagger.Module;
import dagger.Provides;

import ua.gardarix.quizzen.model.ExtraInfoLoader;
import ua.gardarix.quizzen.model.WikiExtraInfoLoader;

@Module
public class ExtraInfoModule {

    @Provides
    ExtraInfoLoader providesInfoLoader() {
        return new WikiExtraInfoLoader();
    }
}
