/*
 * Fills the dependency fields of an App instance from six Dagger providers. A caller builds the
 * injector once through create, passing the providers in a fixed order, and then calls
 * injectMembers on an App. That method pulls one value from each provider and passes it to a
 * matching static setter, which writes it straight into the App field. Each static setter can also
 * be called on its own to set a single field without touching the providers.
 */
package club.dalvevan.pizzaday;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import club.dalvevan.pizzaday.config.CountrySettings;
import club.dalvevan.pizzaday.config.GeneralIcons;
import club.dalvevan.pizzaday.config.UIConfigHelper;
import club.dalvevan.pizzaday.config.icon_change.IconChangeHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * The providers are kept instead of their values, so every injectMembers call asks them again.
   * Whether that returns a shared object or a fresh one depends on how each provider is bound.
   */
  private final Provider<IconChangeHelper> iconChangeHelperProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<GeneralIcons> generalIconsAppProvider;

  private final Provider<UIConfigHelper> uiConfigHelperProvider;

  private final Provider<CountrySettings> countrySettingsProvider;

  /**
   * Nothing is checked for null here. A null provider is accepted and only fails with a
   * NullPointerException once injectMembers calls get on it.
   */
  public App_MembersInjector(Provider<IconChangeHelper> iconChangeHelperProvider,
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<GeneralIcons> generalIconsAppProvider,
      Provider<UIConfigHelper> uiConfigHelperProvider,
      Provider<CountrySettings> countrySettingsProvider) {
    this.iconChangeHelperProvider = iconChangeHelperProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.generalIconsAppProvider = generalIconsAppProvider;
    this.uiConfigHelperProvider = uiConfigHelperProvider;
    this.countrySettingsProvider = countrySettingsProvider;
  }

  /**
   * The parameter order must match the constructor's. The two DispatchingAndroidInjector providers
   * differ only in their type argument, Activity versus Fragment, so swapping them is caught as a
   * type error.
   */
  public static MembersInjector<App> create(
      Provider<IconChangeHelper> iconChangeHelperProvider,
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<GeneralIcons> generalIconsAppProvider,
      Provider<UIConfigHelper> uiConfigHelperProvider,
      Provider<CountrySettings> countrySettingsProvider) {
    return new App_MembersInjector(iconChangeHelperProvider, dispatchingAndroidInjectorProvider, fragmentInjectorProvider, generalIconsAppProvider, uiConfigHelperProvider, countrySettingsProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Fields are set in this order, with one get per provider. If a get throws, the fields set
    // before it stay set and the later ones are left unchanged.
    injectIconChangeHelper(instance, iconChangeHelperProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectGeneralIconsApp(instance, generalIconsAppProvider.get());
    injectUiConfigHelper(instance, uiConfigHelperProvider.get());
    injectCountrySettings(instance, countrySettingsProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package. A null argument is stored
   * as it is.
   */
  public static void injectIconChangeHelper(App instance, IconChangeHelper iconChangeHelper) {
    instance.iconChangeHelper = iconChangeHelper;
  }

  public static void injectDispatchingAndroidInjector(App instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectFragmentInjector(App instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectGeneralIconsApp(App instance, GeneralIcons generalIconsApp) {
    instance.generalIconsApp = generalIconsApp;
  }

  public static void injectUiConfigHelper(App instance, UIConfigHelper uiConfigHelper) {
    instance.uiConfigHelper = uiConfigHelper;
  }

  public static void injectCountrySettings(App instance, CountrySettings countrySettings) {
    instance.countrySettings = countrySettings;
  }
}
