/*
 * Provides one PlacesClient, made by LocalPlaces.createClient(), per singleton component;
 * CheckoutViewModelModule includes this module.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.stubs.places.LocalPlaces
import com.google.android.libraries.places.api.net.PlacesClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PlacesModule {

    @Singleton
    @Provides
    fun providePlacesClient(): PlacesClient = LocalPlaces.createClient()
}
