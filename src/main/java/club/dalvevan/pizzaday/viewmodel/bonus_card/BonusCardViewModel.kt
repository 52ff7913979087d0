/*
 * Asks the Play in-app review API for a review prompt at most once per view model instance.
 * Separately, it tells the server the bonus card was shown whenever a saved login token is
 * present. Failures of both calls go to Timber logs instead of reaching the caller.
 */
package club.dalvevan.pizzaday.viewmodel.bonus_card

import android.app.Activity
import club.dalvevan.pizzaday.model.repository.UserDataRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import timber.log.Timber

class BonusCardViewModel @Inject constructor(
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    private var reviewRequested = false

    fun showInAppReview(activity: Activity) {
        // The flag is set before the request starts, so a second call returns here even if the
        // first request is still pending or has failed.
        if (reviewRequested) return
        reviewRequested = true
        try {
            val manager = ReviewManagerFactory.create(activity)
            // The completion listener launches the flow with task.result only when the request
            // succeeded and the activity is not finishing.
            manager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful && !activity.isFinishing) {
                    manager.launchReviewFlow(activity, task.result)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun bonusCardShowed() {
        if (loginSharedPrefHelper.token.isBlank()) return
        launchSafe({ Timber.e(it) }) {
            userDataRemoteInteractor.postBonusCardShowed(loginSharedPrefHelper.token)
        }
    }
}
