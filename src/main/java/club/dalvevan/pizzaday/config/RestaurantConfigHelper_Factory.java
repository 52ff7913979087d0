/*
 * Builds a RestaurantConfigHelper around a Context from the injected provider. Each get asks the
 * provider again and constructs a new helper.
 */
package club.dalvevan.pizzaday.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestaurantConfigHelper_Factory implements Factory<RestaurantConfigHelper> {
  private final Provider<Context> contextProvider;

  public RestaurantConfigHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RestaurantConfigHelper get() {
    return newInstance(contextProvider.get());
  }

  public static RestaurantConfigHelper_Factory create(Provider<Context> contextProvider) {
    return new RestaurantConfigHelper_Factory(contextProvider);
  }

  /**
   * Skips the provider, so a caller can hand in a Context directly.
   */
  public static RestaurantConfigHelper newInstance(Context context) {
    return new RestaurantConfigHelper(context);
  }
}
