/*
 * Empty Dagger module with no bindings, and AppComponent does not list it.
 */
package com.jalmevio.surveys.di.module;

import dagger.Module;

@Module
public class  ActivityBindingModule {
}
