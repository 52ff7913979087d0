package club.dalvevan.pizzaday.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GeneralIcons from a background color and an application Context. Both are read from
 * their providers on every get, so this factory caches no instance.
 */
public final class GeneralIcons_Factory implements Factory<GeneralIcons> {
  private final Provider<Integer> bgColorProvider;

  private final Provider<Context> appContextProvider;

  public GeneralIcons_Factory(Provider<Integer> bgColorProvider,
      Provider<Context> appContextProvider) {
    this.bgColorProvider = bgColorProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public GeneralIcons get() {
    // The Integer from bgColorProvider is unboxed to int for newInstance, so a null color throws a
    // NullPointerException here.
    return newInstance(bgColorProvider.get(), appContextProvider.get());
  }

  public static GeneralIcons_Factory create(Provider<Integer> bgColorProvider,
      Provider<Context> appContextProvider) {
    return new GeneralIcons_Factory(bgColorProvider, appContextProvider);
  }

  public static GeneralIcons newInstance(int bgColor, Context appContext) {
    return new GeneralIcons(bgColor, appContext);
  }
}
