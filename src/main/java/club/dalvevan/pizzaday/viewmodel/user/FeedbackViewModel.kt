/*
 * Drives a feedback form: it fetches review questions and the restaurants of the current city,
 * gathers per-question ratings and a free-text comment, and posts them for the active restaurant.
 * The two loads run independently, and each one clears loaderState only if the other's result has
 * already arrived. Ratings, comment and questions are combined into isFeedbackReadyEvent, which
 * gates sending. onFeedbackSendClicked reads the current LiveData values and uses an atomic flag
 * so that only one post is in flight at a time.
 */
package club.dalvevan.pizzaday.viewmodel.user

import android.location.Location
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.config.profile.ProfileConfigHelper
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.FeedbackObjectPost
import club.dalvevan.pizzaday.models.FeedbackObjectResponse
import club.dalvevan.pizzaday.models.FeedbackRate
import club.dalvevan.pizzaday.network.interactors.FeedbackRemoteInteractor
import club.dalvevan.pizzaday.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.pizzaday.utils.CombinedLiveData
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

class FeedbackViewModel @Inject constructor(
        private val feedbackRemoteInteractor: FeedbackRemoteInteractor,
        private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
        val loginSharedPrefHelper: LoginSharedPrefHelper,
        private val sharedPreferencesHelper: SharedPreferencesHelper,
        var profileConfigHelper: ProfileConfigHelper) : BaseViewModel() {

    /**
     * Set from outside; while it is null no distances are computed, so sorting uses whatever
     * distance values the restaurant objects already carry.
     */
    var currentLocation: Location? = null
    val feedbackLoadedEvent = MutableLiveData<ArrayList<FeedbackObjectResponse>>()
    val feedbackPostEvent = MutableLiveData<Event<Unit>>()
    val feedbackPostFailed = ResponseErrorLiveData()

    val activeRestaurant = MutableLiveData<EstablishmentDeliveryObject>()

    val feedbackRatingsEvent = MutableLiveData<HashMap<String, Int>>()
    val feedbackCommentEvent = MutableLiveData<String>()
    /**
     * Starts true and is turned off by whichever of the two loads finishes second.
     */
    val loaderState = MutableLiveData<Boolean>(true)
    val restaurants = MutableLiveData<List<EstablishmentDeliveryObject>>()

    internal val isFeedbackPosting = AtomicBoolean(false)

    // Without questions only a comment is required; otherwise every question must be rated,
    // and a negative rating also requires a comment.
    val isFeedbackReadyEvent: LiveData<Boolean> = CombinedLiveData.combineWith(CombinedLiveData.combineWith(feedbackCommentEvent, feedbackRatingsEvent) { comment, ratings -> comment to ratings }, feedbackLoadedEvent) { pair, questions ->
        if (questions.isNullOrEmpty()) {
            !pair?.first.isNullOrBlank()
        } else {
            // Ratings are keyed by question id, so this counts distinct rated questions. Example:
            // with 3 questions and {a:4, b:1}, the result is false; adding c:5 still needs a
            // non-blank comment because b is 1.
            pair?.second?.size == questions.size &&
                    ((ratingIsNegative(pair?.second) && !pair?.first.isNullOrBlank()) || !ratingIsNegative(pair?.second))
        }
    }

    fun loadReviewQuestions() {
        launchSafe {
            feedbackRemoteInteractor.getReviewQuestions(loginSharedPrefHelper.token).getResultSafe({ feedbackObjectsResponse ->
                feedbackLoadedEvent.value = feedbackObjectsResponse
                if(restaurants.value != null) {
                    loaderState.value = false
                }
            })
        }
    }

    fun onFeedbackSendClicked() {
        // Only one post may run at a time: repeated taps return here until the request succeeds,
        // fails or throws, and each path clears the flag.
        if (!isFeedbackPosting.compareAndSet(false, true)) {
            return
        }
        launchSafe({ Timber.e(it); isFeedbackPosting.set(false) }) {
            // Missing ratings become an empty set and a missing comment an empty string; the
            // restaurant id is taken from activeRestaurant as it stands at send time.
            val postResponse = feedbackRemoteInteractor.postFeedback(loginSharedPrefHelper.token,
                    FeedbackObjectPost(ArraySet((feedbackRatingsEvent.value
                            ?: HashMap()).map { FeedbackRate(it.key, it.value) }), feedbackCommentEvent.value
                            ?: "", activeRestaurant.value?.id!!))
            // Success and failure both release the flag so the user can send again.
            postResponse.getResultSafe({ feedbackPostEvent.value = Event(it); isFeedbackPosting.set(false) }, {
                feedbackPostFailed.value = it
                isFeedbackPosting.set(false)
            })
        }
    }

    fun updateRating(feedbackId: String, ratingValue: Int) {
        // An existing map is changed in place and then reassigned so observers fire; rating the
        // same id again overwrites it.
        feedbackRatingsEvent.value?.apply {
            put(feedbackId, ratingValue)
            feedbackRatingsEvent.value = this
        } ?: run {
            feedbackRatingsEvent.value = hashMapOf(feedbackId to ratingValue)
        }
    }

    fun updateComment(comment: String) {
        feedbackCommentEvent.value = comment
    }

    fun loadRestaurantsForCurrentCity() {
        launchSafe {
            restaurantRemoteInteractor.getRestaurantsByCityId(loginSharedPrefHelper.token, sharedPreferencesHelper.getCurrentCity()).getResultSafe({ restaurantList ->
                currentLocation?.let { location ->
                    val loc = Location("")
                    restaurantList.forEach {
                        loc.latitude = it.latitude.toDouble()
                        loc.longitude = it.longitude.toDouble()
                        it.distance = location.distanceTo(loc)
                    }
                }

                // The nearest restaurant becomes the active one by default; an empty list leaves
                // activeRestaurant null.
                val sortedByDistanceRestaurants = restaurantList.sortedBy { it.distance }
                activeRestaurant.value = sortedByDistanceRestaurants.firstOrNull()
                restaurants.value = sortedByDistanceRestaurants
                if(feedbackLoadedEvent.value != null) {
                    loaderState.value = false
                }
            })
        }
    }

    /**
     * A rating of 0 or 1 counts as negative, so {a:2, b:1} is negative and a comment becomes
     * required.
     */
    private fun ratingIsNegative(ratings: HashMap<String, Int>?) = ratings?.containsValue(1) == true || ratings?.containsValue(0) == true

}
