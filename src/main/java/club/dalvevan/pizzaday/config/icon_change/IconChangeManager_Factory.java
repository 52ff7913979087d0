/*
 * Creates an IconChangeManager from a Context supplied by a provider. Every get call reads the
 * provider and returns a new manager, with no caching here.
 */
package club.dalvevan.pizzaday.config.icon_change;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconChangeManager_Factory implements Factory<IconChangeManager> {
  private final Provider<Context> contextProvider;

  public IconChangeManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IconChangeManager get() {
    return newInstance(contextProvider.get());
  }

  public static IconChangeManager_Factory create(Provider<Context> contextProvider) {
    return new IconChangeManager_Factory(contextProvider);
  }

  /**
   * Lets a caller build a manager from a Context it already holds.
   */
  public static IconChangeManager newInstance(Context context) {
    return new IconChangeManager(context);
  }
}
