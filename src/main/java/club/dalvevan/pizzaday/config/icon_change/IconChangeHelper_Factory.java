/*
 * Creates an IconChangeHelper from a Context supplied by a provider. No instance is kept here, so
 * each get call yields a separate helper.
 */
package club.dalvevan.pizzaday.config.icon_change;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconChangeHelper_Factory implements Factory<IconChangeHelper> {
  private final Provider<Context> contextProvider;

  public IconChangeHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IconChangeHelper get() {
    return newInstance(contextProvider.get());
  }

  public static IconChangeHelper_Factory create(Provider<Context> contextProvider) {
    return new IconChangeHelper_Factory(contextProvider);
  }

  /**
   * Static path that takes the Context itself instead of a provider.
   */
  public static IconChangeHelper newInstance(Context context) {
    return new IconChangeHelper(context);
  }
}
