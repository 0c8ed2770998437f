/*
 * Dagger module binding AppInit as a singleton; its provider method throws IllegalStateException
 * whenever it is called.
 */
package com.zalnotra.core.di;

import com.zalnotra.core.utils.AppInit;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    @Provides
    @Singleton
    public AppInit provideAppInit() {
        throw new IllegalStateException("stub");
    }

}
