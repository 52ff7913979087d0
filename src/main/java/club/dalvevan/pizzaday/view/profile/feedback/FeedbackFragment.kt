/*
 * Shows a feedback form made of a restaurant picker and loader drawn as Compose views, a
 * RecyclerView of rating questions, and a send button. onCreate gets the view model, starts
 * loading the questions, and loads restaurants for the current city, first storing the last known
 * location when location permission is granted. onViewCreated observes the view model. When
 * loading ends, the list is filled, and rating and comment edits go to the view model and come
 * back into the adapter. A successful post shows a confirmation and then navigates back after two
 * seconds.
 */
package club.dalvevan.pizzaday.view.profile.feedback

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentFeedbackBinding
import club.dalvevan.pizzaday.models.FeedbackObjectResponse
import club.dalvevan.pizzaday.ui.components.LoaderView
import club.dalvevan.pizzaday.ui.screens.RestaurantPickerView
import club.dalvevan.pizzaday.view.fragments.BaseNavigableFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.user.FeedbackViewModel

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import javax.inject.Inject

class FeedbackFragment : BaseNavigableFragment(), Toolbar {

    // region Dependency Injection
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appContext: Context
    // endregion

    // region Properties
    private lateinit var adapter: FeedbackAdapter

    /**
     * Nullable and created in initRV, which must run after bind is set in onCreateView.
     */
    private var layoutManager: LinearLayoutManager? = null

    private lateinit var bind: FragmentFeedbackBinding

    private lateinit var feedbackViewModel: FeedbackViewModel
    // endregion

    // region Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model is scoped to this fragment's own store, so it lives as long as the fragment
        // does, not the view.
        feedbackViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(
            FeedbackViewModel::class.java
        )
        // Question loading starts here, so the loaderState observer set up later only sees the
        // result.
        feedbackViewModel.loadReviewQuestions()
        val fusedLocationClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        // Use the last known location when either location permission is granted
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // When the location task succeeds, one listener stores the location, which may be
            // null, and the other loads restaurants. If the task does not succeed, neither
            // listener runs.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    run {
                        feedbackViewModel.currentLocation = location
                    }
                }.addOnSuccessListener {
                    feedbackViewModel.loadRestaurantsForCurrentCity()
                }
        } else {
            // Without either permission, restaurants load with no location stored.
            feedbackViewModel.loadRestaurantsForCurrentCity()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The return inside apply leaves onCreateView itself, handing back the root of the binding
        // just inflated.
        FragmentFeedbackBinding.inflate(inflater).apply {

            cvCities.setContent {
                RestaurantPickerView(feedbackViewModel)
            }

            cvLoader.setContent {
                LoaderView(feedbackViewModel.loaderState)
            }

            // Assigned before returning so that onViewCreated and the observers can use the same
            // binding.
            bind = this
            return bind.root
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(
            appContext,
            bind.fragmentFeedbackToolbar,
            appContext.getString(R.string.feedback_title),
            false
        )

        // An empty adapter lets the RecyclerView start out with an adapter. It is replaced once
        // the data has loaded.
        initAdapter(ArrayList())
        initRV()


        feedbackViewModel.loaderState.observe(viewLifecycleOwner, {
            System.out.println(it)
            // False means loading has ended. The content becomes visible even if no feedback data
            // was loaded, but the send listener is wired only when data exists.
            if (!it) {

                val data = feedbackViewModel.feedbackLoadedEvent.value
                data?.let {
                    initAdapter(data)
                    bind.feedbackSend.setOnClickListener {
                        // Disabled at once so a second tap cannot post again. feedbackPostFailed
                        // turns it back on.
                        bind.feedbackSend.isEnabled = false
                        feedbackViewModel.onFeedbackSendClicked()
                    }
                }

                bind.clContent.visibility = View.VISIBLE
            }
        })

        // Edits go from the adapter callbacks to the view model and come back here to keep the
        // adapter in step.
        feedbackViewModel.feedbackCommentEvent.observe(viewLifecycleOwner, {
            adapter.setComment(it)
        })

        feedbackViewModel.feedbackRatingsEvent.observe(viewLifecycleOwner, {
            adapter.setRatings(it)
        })

        feedbackViewModel.feedbackPostEvent.observe(viewLifecycleOwner, {
            // A null result means this event was already handled, so the success screen does not
            // run twice for one post.
            if (it.getContentIfNotHandled() == null) {
                return@observe
            } else {
                // Hides the form and shows the success block, tinting the status bar with the
                // accent colour. onDestroyView restores that colour.
                bind.fragmentFeedbackToolbar.root.visibility = View.GONE
                bind.cvCities.visibility = View.GONE

                bind.feedbackRecycler.visibility = View.GONE
                bind.feedbackSend.visibility = View.GONE

                requireActivity().window.statusBarColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.accent
                )
                bind.successReviewBlockLayout.root.visibility = View.VISIBLE


                activity?.let { hideKeyboard(it, view) }

                // Waits 2000 ms, then launchWhenResumed holds navigateUp until the fragment is
                // resumed, so it never navigates while paused.
                Handler().postDelayed({
                    lifecycleScope.launchWhenResumed {
                        findNavController().navigateUp()
                    }
                }, 2000)


            }
        })

        feedbackViewModel.feedbackPostFailed.observe(viewLifecycleOwner, {
            bind.feedbackSend.isEnabled = true
        })

        // The send button follows whether the view model reports the feedback as ready.
        feedbackViewModel.isFeedbackReadyEvent.observe(viewLifecycleOwner, {
            bind.feedbackSend.isEnabled = it
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Puts back the primary dark status bar colour after the accent tint set on a successful
        // post.
        activity?.window?.statusBarColor =
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimaryDark
            )
    }
    // endregion

    // region Methods
    private fun initAdapter(feedbackData: ArrayList<FeedbackObjectResponse>) {
        // Builds a new adapter for each call. Its listeners pass a question id with its rating,
        // and the comment text, to the view model.
        adapter = FeedbackAdapter(appContext, object : RatingEventListener {
            override fun onRatingEventChanged(id: String, rating: Int) {
                feedbackViewModel.updateRating(id, rating)
            }
        }, object : RatingReviewListener {
            override fun onReviewChanged(review: String) {
                feedbackViewModel.updateComment(review)
            }
        }, feedbackData)
        adapter.hasStableIds()
        bind.feedbackRecycler.adapter = adapter
    }

    /**
     * Gives the RecyclerView a vertical LinearLayoutManager and allows nested scrolling.
     */
    private fun initRV() {
        layoutManager = LinearLayoutManager(appContext)
        bind.feedbackRecycler.isNestedScrollingEnabled = true
        bind.feedbackRecycler.layoutManager = layoutManager
    }

    // endregion

}
