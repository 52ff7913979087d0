/*
 * Supplies UserRemoteDataSource instances for Dagger injection. create wraps the two providers in
 * a factory. Each get call then asks both providers for a value and passes them to newInstance,
 * which simply calls the constructor. Every call to get therefore makes a new data source, and
 * whether the service and helper are shared depends on how those providers are bound.
 */
package club.dalvevan.pizzaday.model.datasources;

import club.dalvevan.pizzaday.model.network.services.APIUserDataService;
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<APIUserDataService> userServiceAPIProvider;

  private final Provider<LoginSharedPrefHelper> loginSharedPrefHelperProvider;

  public UserRemoteDataSource_Factory(Provider<APIUserDataService> userServiceAPIProvider,
      Provider<LoginSharedPrefHelper> loginSharedPrefHelperProvider) {
    this.userServiceAPIProvider = userServiceAPIProvider;
    this.loginSharedPrefHelperProvider = loginSharedPrefHelperProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // The providers are read here at each call, not stored as values when the factory is built.
    return newInstance(userServiceAPIProvider.get(), loginSharedPrefHelperProvider.get());
  }

  public static UserRemoteDataSource_Factory create(
      Provider<APIUserDataService> userServiceAPIProvider,
      Provider<LoginSharedPrefHelper> loginSharedPrefHelperProvider) {
    return new UserRemoteDataSource_Factory(userServiceAPIProvider, loginSharedPrefHelperProvider);
  }

  public static UserRemoteDataSource newInstance(APIUserDataService userServiceAPI,
      LoginSharedPrefHelper loginSharedPrefHelper) {
    return new UserRemoteDataSource(userServiceAPI, loginSharedPrefHelper);
  }
}
