/*
 * Address repository over APIAddressesService that keeps the last server list in memory:
 * successful loads replace it, saves merge into it, and deletes prune it. getAllAsync emits that
 * copy first, when there is one, and then the fresh server result.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.services.APIAddressesService
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class AddressesRepository @Inject constructor(
    private val service: APIAddressesService,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    /**
     * Volatile so that writes from IO threads are seen by other threads. The value stays null
     * until a load or save succeeds.
     */
    @Volatile
    private var cached: List<AddressObject>? = null

    fun getAllAsync(scope: CoroutineScope): ReceiveChannel<DataSourceResponse<List<AddressObject>>> {
        // With unlimited capacity, send never suspends, so both results are buffered even before
        // the consumer starts reading.
        val channel = Channel<DataSourceResponse<List<AddressObject>>>(Channel.UNLIMITED)
        scope.launch {
            try {
                // A consumer therefore receives one value or two.
                cached?.let { channel.send(cachedResponse(it)) }
                channel.send(loadAll())
                channel.close()
            } catch (e: Throwable) {
                // Closing with the exception passes the failure on to whoever reads the channel.
                channel.close(e)
            }
        }
        return channel
    }

    suspend fun loadAll(): DataSourceResponse<List<AddressObject>> = withContext(Dispatchers.IO) {
        val response = service.getAddresses(token())
        response.body()?.takeIf { response.isSuccessful }?.let { cached = it }
        DataSourceResponse<List<AddressObject>>().convertToDataSource(response)
    }

    suspend fun saveAddress(address: AddressObject): DataSourceResponse<AddressObject> = withContext(Dispatchers.IO) {
        val response = service.addAddress(token(), address)
        // On success, drops any cached entry with the saved id and appends the saved one. When
        // that id is null, cached entries with a null id are dropped. A null cache starts from
        // empty.
        response.body()?.takeIf { response.isSuccessful }?.let { saved ->
            cached = (cached ?: emptyList()).filter { it.id != saved.id } + saved
        }
        DataSourceResponse<AddressObject>().convertToDataSource(response)
    }

    suspend fun deleteAddress(id: Int): DataSourceResponse<Unit> = withContext(Dispatchers.IO) {
        val response = service.deleteAddress(token(), id)
        // On failure the cache stays as it was.
        if (response.isSuccessful) cached = cached?.filter { it.id != id }
        DataSourceResponse<Unit>().convertToDataSource(response)
    }

    private suspend fun cachedResponse(list: List<AddressObject>): DataSourceResponse<List<AddressObject>> =
        DataSourceResponse<List<AddressObject>>().convertToDataSource(retrofit2.Response.success(list))

    private fun token(): String = loginSharedPrefHelper.token.tokenPattern()
}
