/*
 * Supplies ConfigHelper objects, which need no dependencies. create returns one shared factory,
 * and each get builds a new ConfigHelper.
 */
package club.dalvevan.pizzaday.config;

import dagger.internal.Factory;

public final class ConfigHelper_Factory implements Factory<ConfigHelper> {
  @Override
  public ConfigHelper get() {
    return newInstance();
  }

  public static ConfigHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigHelper newInstance() {
    return new ConfigHelper();
  }

  /**
   * The holder class delays building the shared factory until create first runs, and JVM class
   * initialisation runs that step only once.
   */
  private static final class InstanceHolder {
    private static final ConfigHelper_Factory INSTANCE = new ConfigHelper_Factory();
  }
}
