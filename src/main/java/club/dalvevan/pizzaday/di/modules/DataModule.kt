/*
 * Wires the network and storage layer, mostly as singletons. Gson with the Date adapter feeds the
 * Retrofit converter, Retrofit uses the shared OkHttpClient and the @Named("baseUrl") string the
 * component must supply, and every API service is created from that one Retrofit. Room's
 * AppDatabase backs UserDao and RepositoryProvider, two private SharedPreferences files back the
 * preference helpers, and UserRemoteDataSource registers itself in RemoteDataSourceProvider when
 * first built.
 */
package club.dalvevan.pizzaday.di.modules

import android.content.Context
import androidx.room.Room
import club.dalvevan.pizzaday.model.database.AppDatabase
import club.dalvevan.pizzaday.model.datasources.UserDao
import club.dalvevan.pizzaday.model.datasources.UserRemoteDataSource
import club.dalvevan.pizzaday.model.datasources.providers.RemoteDataSourceProvider
import club.dalvevan.pizzaday.model.network.DateTypeAdapter
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.network.services.APIAddressesService
import club.dalvevan.pizzaday.model.network.services.APIAuthService
import club.dalvevan.pizzaday.model.network.services.APIConfigService
import club.dalvevan.pizzaday.model.network.services.APIDeliveryService
import club.dalvevan.pizzaday.model.network.services.APIFeedbackService
import club.dalvevan.pizzaday.model.network.services.APIMainService
import club.dalvevan.pizzaday.model.network.services.APIOrdersService
import club.dalvevan.pizzaday.model.network.services.APIPrivateNotificationsDataService
import club.dalvevan.pizzaday.model.network.services.APIUserDataService
import club.dalvevan.pizzaday.model.repository.RepositoryProvider
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.network.api_services.APIMoneyBoxService
import club.dalvevan.pizzaday.network.api_services.APIRestraurantService
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class DataModule {

    /**
     * Registering the adapter for java.util.Date sends every Date field through DateTypeAdapter,
     * which accepts epoch-millisecond numbers as well as several text formats.
     */
    @Singleton
    @Provides
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateTypeAdapter())
        .create()

    /**
     * A connection attempt fails after 15 seconds, and a read or write that stalls for 30 seconds
     * fails the call; no interceptors are added, so values such as the token are passed per call.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so one is appended when
     * missing: a value ending in /api becomes /api/, while /api/ is kept as is.
     */
    @Singleton
    @Provides
    fun provideRetrofit(@Named("baseUrl") baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * Each service below is a proxy created from the one Retrofit instance, so all of them share
     * the client, timeouts, base URL and Gson setup.
     */
    @Singleton
    @Provides
    fun provideMainService(retrofit: Retrofit): APIMainService = retrofit.create(APIMainService::class.java)

    @Singleton
    @Provides
    fun provideOrdersService(retrofit: Retrofit): APIOrdersService = retrofit.create(APIOrdersService::class.java)

    @Singleton
    @Provides
    fun providePrivateNotificationsService(retrofit: Retrofit): APIPrivateNotificationsDataService =
        retrofit.create(APIPrivateNotificationsDataService::class.java)

    @Singleton
    @Provides
    fun provideUserDataService(retrofit: Retrofit): APIUserDataService = retrofit.create(APIUserDataService::class.java)

    @Singleton
    @Provides
    fun provideAuthService(retrofit: Retrofit): APIAuthService = retrofit.create(APIAuthService::class.java)

    @Singleton
    @Provides
    fun provideConfigService(retrofit: Retrofit): APIConfigService = retrofit.create(APIConfigService::class.java)

    @Singleton
    @Provides
    fun provideDeliveryService(retrofit: Retrofit): APIDeliveryService = retrofit.create(APIDeliveryService::class.java)

    @Singleton
    @Provides
    fun provideAddressesService(retrofit: Retrofit): APIAddressesService = retrofit.create(APIAddressesService::class.java)

    @Singleton
    @Provides
    fun provideFeedbackService(retrofit: Retrofit): APIFeedbackService = retrofit.create(APIFeedbackService::class.java)

    @Singleton
    @Provides
    fun provideMoneyBoxService(retrofit: Retrofit): APIMoneyBoxService = retrofit.create(APIMoneyBoxService::class.java)

    @Singleton
    @Provides
    fun provideRestaurantService(retrofit: Retrofit): APIRestraurantService =
        retrofit.create(APIRestraurantService::class.java)

    /**
     * Room opens the file named by AppDatabase.NAME lazily on first access; the builder is given
     * no migrations, so a change of schema version must be paired with one here.
     */
    @Singleton
    @Provides
    fun provideAppDatabase(appContext: Context): AppDatabase =
        Room.databaseBuilder(appContext, AppDatabase::class.java, AppDatabase.NAME).build()

    @Provides
    fun provideUserDao(db: AppDatabase): UserDao = db.userDao()

    /**
     * Requesting UserRemoteDataSource makes Dagger build that singleton first, which registers it
     * with RemoteDataSourceProvider; the repository itself is built from the database alone.
     */
    @Singleton
    @Provides
    fun provideRepositoryProvider(db: AppDatabase, userRemoteDataSource: UserRemoteDataSource): RepositoryProvider =
        RepositoryProvider(db)

    @Singleton
    @Provides
    fun provideLoginSharedPrefHelper(appContext: Context): LoginSharedPrefHelper =
        LoginSharedPrefHelper(
            appContext.getSharedPreferences(LoginSharedPrefHelper.LOGIN_PREFS_NAME, Context.MODE_PRIVATE)
        )

    /**
     * The LoginSharedPrefHelper passed in is the singleton from the method above, so both helpers
     * share one login preferences file.
     */
    @Singleton
    @Provides
    fun provideSharedPreferencesHelper(appContext: Context, loginPrefs: LoginSharedPrefHelper): SharedPreferencesHelper =
        SharedPreferencesHelper(
            appContext.getSharedPreferences(SharedPreferencesHelper.SHARED_PREFS_NAME, Context.MODE_PRIVATE),
            loginPrefs
        )

    @Singleton
    @Provides
    fun provideUserRemoteDataSource(
        userServiceAPI: APIUserDataService,
        loginSharedPrefHelper: LoginSharedPrefHelper
    ): UserRemoteDataSource = UserRemoteDataSource(userServiceAPI, loginSharedPrefHelper).also {
        // Registration happens only when this provider runs, so
        // RemoteDataSourceProvider.of(UserDataObjectResponse::class) throws until something has
        // requested UserRemoteDataSource.
        RemoteDataSourceProvider.register(UserDataObjectResponse::class, it)
    }
}
