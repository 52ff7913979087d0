/*
 * Holds one establishment for a details screen and publishes it to observers through
 * establishmentDetailsLoaded, first from onCreate and later from bus updates once
 * listenEstablishmentChanges runs. The two feedback methods post to the remote interactor with the
 * stored login token. They report success as an Event on feedbackPostedEvent and errors on
 * feedbackPostFailed. Exceptions thrown inside their coroutine blocks go through
 * handleFeedbackPostError into the same error LiveData. onCreate must run before
 * onFeedbackSendClicked, which reads the lateinit establishment.
 */
package club.dalvevan.pizzaday.viewmodel.restaurants

import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.FeedBackObject
import club.dalvevan.pizzaday.models.FeedBackPushObject
import club.dalvevan.pizzaday.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData

import javax.inject.Inject

class RestaurantDetailsViewModel @Inject constructor(
    private val restaurantRemoteInteracor: RestaurantRemoteInteractor,
    val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var establishment: EstablishmentDeliveryObject

    val restaurantDetailsLoadError = ResponseErrorLiveData()
    val establishmentDetailsLoaded = MutableLiveData<EstablishmentDeliveryObject>()
    val feedbackPostedEvent = MutableLiveData<Event<Unit>>()
    val feedbackPostFailed = ResponseErrorLiveData()

    /**
     * Read once at construction, so a later login change is not reflected here.
     */
    val isGuest: Boolean = loginSharedPrefHelper.isGuest

    fun onCreate(establishment: EstablishmentDeliveryObject) {
        this.establishment = establishment
        // Assigning value requires the main thread.
        establishmentDetailsLoaded.value = establishment
    }

    /**
     * Each call subscribes again, so calling it twice publishes every update twice.
     */
    fun listenEstablishmentChanges() {
        addDisposable(
            RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                .subscribe {
                    // Updates without an establishment are ignored
                    establishmentDetailsLoaded.value = it.establishment ?: return@subscribe
                }
        )
    }

    fun onFeedbackSendClicked(rating: Int, comment: String) {
        // Uses establishment.id, so this fails if onCreate has not set establishment.
        launchSafe(::handleFeedbackPostError) {
            restaurantRemoteInteracor
                .postFeedback(loginSharedPrefHelper.getToken(), FeedBackObject(rating, comment, establishment.id))
                .getResultSafe({
                    feedbackPostedEvent.value = Event(it)
                }, { error ->
                    feedbackPostFailed.value = error
                })
        }
    }

    /**
     * Needs only the order id and not the establishment, so it does not depend on onCreate.
     */
    fun onPushFeedbackSendClicked(rate: Int, text: String, orderId: String) {
        launchSafe(::handleFeedbackPostError) {
            restaurantRemoteInteracor
                .postPushFeedback(loginSharedPrefHelper.getToken(), FeedBackPushObject(rate, text, orderId))
                .getResultSafe({
                    feedbackPostedEvent.value = Event(it)
                }, { error ->
                    feedbackPostFailed.value = error
                })
        }
    }

    /**
     * Wraps the throwable as DataSourceError(-1, false, throwable), so observers get thrown and
     * server-reported errors on one LiveData.
     */
    internal fun handleFeedbackPostError(throwable: Throwable) {
        feedbackPostFailed.value = Event(DataSourceError(-1, false, throwable))
    }

}
