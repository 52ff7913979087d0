/*
 * Shows a rating form for one order and sends the star rating, the trimmed comment and the order
 * id to RestaurantDetailsViewModel. When the posted event arrives it swaps to a success view and
 * navigates back after a delay. Arguments come from getBundle, which writes the three keys that
 * onViewCreated reads back with empty-string defaults. The send button is enabled only while the
 * rating is at least one star. Tapping it disables the button and shows progress until the posted
 * or failed event arrives, and onPostFailed then restores the button from the current rating.
 */
package club.dalvevan.pizzaday.view.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentRateDeliveryBinding
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.restaurants.RestaurantDetailsViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class RateDeliveryFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val bind by viewBinding(FragmentRateDeliveryBinding::bind)

    private lateinit var restaurantDetailsViewModel: RestaurantDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment and created in onCreate, so it exists before onViewCreated
        // attaches its observers.
        restaurantDetailsViewModel =
            ViewModelProvider(this, viewModelFactory).get(RestaurantDetailsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rate_delivery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = this.bind
        val args = requireArguments()
        // A missing id falls back to an empty string, which is passed to the view model unchanged.
        val orderId = args.getString(RATE_ORDER_ID_KEY, "")

        bind.fragmentRateDeliveryRestaurant.text = args.getString(RESTAURANT_NAME_KEY, "")
        bind.fragmentRateDeliveryDate.text = getString(R.string.rate_delivery_order_from, args.getString(TEXT_KEY, ""))
        bind.fragmentRateDeliveryClose.setOnClickListener { findNavController().navigateUp() }

        // Keeps the button in step with the stars; a rating below 1, such as 0.5, leaves it
        // disabled.
        bind.fragmentRateDeliveryRating.setOnRatingBarChangeListener { _, rating, _ ->
            bind.fragmentRateDeliverySendBtn.isEnabled = rating >= 1f
        }
        // Sets the starting state, because the listener only fires on later changes, including for
        // a rating restored with the view.
        bind.fragmentRateDeliverySendBtn.isEnabled = bind.fragmentRateDeliveryRating.rating >= 1f

        bind.fragmentRateDeliverySendBtn.setOnClickListener {
            // Disabled at once so repeated taps cannot send the same feedback again while the
            // request is running.
            it.isEnabled = false
            bind.fragmentRateDeliveryProgress.root.visibility = View.VISIBLE
            // toInt truncates, so 3.5 stars is sent as 3.
            restaurantDetailsViewModel.onPushFeedbackSendClicked(
                bind.fragmentRateDeliveryRating.rating.toInt(),
                bind.fragmentRateDeliveryCommentEt.text.toString().trim(),
                orderId
            )
        }

        restaurantDetailsViewModel.feedbackPostedEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                bind.fragmentRateDeliveryProgress.root.visibility = View.GONE
                bind.fragmentRateDeliveryForm.visibility = View.GONE
                bind.fragmentRateDeliverySuccess.visibility = View.VISIBLE
                view.postDelayed({
                    // isAdded guards against navigating from a fragment that was removed during
                    // the 2000 ms wait.
                    if (isAdded) findNavController().navigateUp()
                }, SUCCESS_DELAY_MS)
            }
        }

        // The positional lambdas follow the onSuccess, onSoftError, onGenericError order used with
        // named arguments elsewhere. Every branch calls onPostFailed first, so the spinner hides
        // and the button comes back before any error is reported.
        restaurantDetailsViewModel.feedbackPostFailed.observe(viewLifecycleOwner,
            { onPostFailed() },
            { onPostFailed(); errorHandler.handleAllServerErrors(it) },
            { onPostFailed(); errorHandler.handleInternalError(it) }
        )
    }

    /**
     * Resets the in-progress UI and re-derives the button state from the rating instead of forcing
     * it on.
     */
    private fun onPostFailed() {
        bind.fragmentRateDeliveryProgress.root.visibility = View.GONE
        bind.fragmentRateDeliverySendBtn.isEnabled = bind.fragmentRateDeliveryRating.rating >= 1f
    }

    companion object {
        private const val RESTAURANT_NAME_KEY = "restaurant_name"
        private const val TEXT_KEY = "text"
        private const val RATE_ORDER_ID_KEY = "rate_order_id"
        private const val SUCCESS_DELAY_MS = 2000L

        /**
         * Builds the fragment arguments; the keys must match those read in onViewCreated.
         */
        fun getBundle(restaurantName: String, text: String, rateOrderId: String): Bundle = Bundle().apply {
            putString(RESTAURANT_NAME_KEY, restaurantName)
            putString(TEXT_KEY, text)
            putString(RATE_ORDER_ID_KEY, rateOrderId)
        }
    }
}
