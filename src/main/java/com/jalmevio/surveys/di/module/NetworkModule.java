/*
 * Empty Dagger module declaring no bindings, and AppComponent does not include it.
 */
package com.jalmevio.surveys.di.module;

import dagger.Module;

@Module
public class NetworkModule {
}
