/*
 * Creates Draft objects with the no-argument constructor. create() always returns the same
 * stateless instance, while get() and newInstance() each return a new, empty Draft.
 */
package com.jalmevio.surveys.model;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "cast"
})
public final class Draft_Factory implements Factory<Draft> {
  private static final Draft_Factory INSTANCE = new Draft_Factory();

  @Override
  public Draft get() {
    return new Draft();
  }

  public static Draft_Factory create() {
    return INSTANCE;
  }

  public static Draft newInstance() {
    return new Draft();
  }
}
