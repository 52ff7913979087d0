/*
 * Produces a UIConfigHelper for the app Context. get reads the provider each time and returns a
 * new helper rather than a cached one.
 */
package club.dalvevan.pizzaday.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UIConfigHelper_Factory implements Factory<UIConfigHelper> {
  private final Provider<Context> appContextProvider;

  public UIConfigHelper_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UIConfigHelper get() {
    return newInstance(appContextProvider.get());
  }

  public static UIConfigHelper_Factory create(Provider<Context> appContextProvider) {
    return new UIConfigHelper_Factory(appContextProvider);
  }

  /**
   * Usable without a factory instance when the Context is already at hand.
   */
  public static UIConfigHelper newInstance(Context appContext) {
    return new UIConfigHelper(appContext);
  }
}
