/*
 * Shows one establishment's details: title, address, image, distance or map link, photo gallery,
 * and route, socials and review buttons. The establishment and two flags arrive in the arguments
 * built by getBundle. onCreate hands the establishment to RestaurantDetailsViewModel on a fresh
 * creation, and every emission of establishmentDetailsLoaded rebinds the whole screen through
 * showEstablishment. Feedback and load outcomes arrive as one-shot events shown as toasts. Clicks
 * are handled by action objects built with this fragment and the establishment, and a granted
 * location permission re-runs the route action for the loaded establishment.
 */
package club.dalvevan.pizzaday.view.establishment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.view.safeStartActivity
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.view.dialog.LocationPermissionDialog
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.restaurants.RestaurantDetailsViewModel

import com.bumptech.glide.RequestManager

import javax.inject.Inject

class EstablishmentDetailsFragment : ContextFragment() {

    companion object {
        /**
         * getBundle writes and the screen reads its arguments with these keys, so they must stay
         * in step.
         */
        private const val isLocationAllowedKey = "IsLocationAllowed"
        private const val establishmentKey = "Establishment"
        private const val wasSelectedKey = "WasSelected"
        /**
         * Request code for this screen's permission request; other codes are ignored in
         * onRequestPermissionsResult.
         */
        private const val LOCATION_REQUEST_CODE = 302

        fun getBundle(
            isLocationAllowed: Boolean,
            establishment: EstablishmentDeliveryObject,
            wasSelected: Boolean
        ) = Bundle().apply {
            putBoolean(isLocationAllowedKey, isLocationAllowed)
            putParcelable(establishmentKey, establishment)
            putBoolean(wasSelectedKey, wasSelected)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var glide: RequestManager

    /**
     * Created on first access, which happens in onCreate. The factory lambda reads
     * viewModelFactory at that moment, so injection must already be done.
     */
    val restaurantDetailsViewModel: RestaurantDetailsViewModel by createViewModelLazy(
        RestaurantDetailsViewModel::class,
        ViewModelStoreProducer(ViewModelOwnerFragmentProducer(this)),
        factoryProducer = { viewModelFactory }
    )

    /**
     * Assigned in onViewCreated; showEstablishment uses it, which is safe only after the view
     * exists.
     */
    lateinit var galleryRV: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val establishment = arguments?.getParcelable<EstablishmentDeliveryObject>(establishmentKey)
        // Without an establishment argument, the screen navigates back and skips view model setup.
        if (establishment == null) {
            findNavController().navigateUp()
            return
        }
        // Skipped when restoring from saved state, so the view model is initialised and starts
        // listening once per fresh creation.
        if (savedInstanceState == null) {
            restaurantDetailsViewModel.onCreate(establishment)
            restaurantDetailsViewModel.listenEstablishmentChanges()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_establishment_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        galleryRV = view.findViewById(R.id.fragment_establishment_details_gallery_rv)
        galleryRV.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)

        view.findViewById<AppCompatImageView>(R.id.fragment_establishment_details_back)
            .setOnClickListener { findNavController().navigateUp() }

        val image = view.findViewById<AppCompatImageView>(R.id.fragment_establishment_details_iv)
        // The outline uses the radius from the dimension resource, and clipToOutline makes the
        // image follow it.
        image.outlineProvider = CurvedOutlineProvider(
            resources.getDimension(R.dimen.establishment_details_image_radius)
        )
        image.clipToOutline = true

        // Every emission rebinds all fields and listeners for the new data.
        restaurantDetailsViewModel.establishmentDetailsLoaded.observe(viewLifecycleOwner) {
            showEstablishment(view, it)
        }

        restaurantDetailsViewModel.feedbackPostedEvent.observe(viewLifecycleOwner) {
            // A toast appears only when getContentIfNotHandled yields content; null shows nothing.
            it.getContentIfNotHandled()?.let {
                Toast.makeText(appContext, R.string.establishment_feedback_sent, Toast.LENGTH_LONG).show()
            }
        }

        restaurantDetailsViewModel.feedbackPostFailed.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                Toast.makeText(appContext, R.string.establishment_feedback_failed, Toast.LENGTH_LONG).show()
            }
        }

        restaurantDetailsViewModel.restaurantDetailsLoadError.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                Toast.makeText(appContext, R.string.establishment_load_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showEstablishment(view: View, establishment: EstablishmentDeliveryObject) {
        // requireArguments throws if the fragment has no arguments; both flags default to false
        // when absent.
        val args = requireArguments()
        val isLocationAllowed = args.getBoolean(isLocationAllowedKey)
        val wasSelected = args.getBoolean(wasSelectedKey)

        view.findViewById<TextView>(R.id.fragment_establishment_details_title).text =
            establishment.description.title
        view.findViewById<TextView>(R.id.fragment_establishment_details_address).text =
            establishment.description.address
        glide.load(establishment.image)
            .placeholder(App.generalIcons.placeholderId)
            .into(view.findViewById<AppCompatImageView>(R.id.fragment_establishment_details_iv))

        val distanceView = view.findViewById<TextView>(R.id.fragment_establishment_details_distance)
        val distance = establishment.distance
        // The distance label shows only for a previously selected establishment. Its text is the
        // formatted distance if location is allowed and a distance is known; otherwise it is the
        // "show on map" string. For example, wasSelected true with location not allowed shows the
        // map text.
        distanceView.visibility = if (wasSelected) View.VISIBLE else View.GONE
        distanceView.text = if (isLocationAllowed && distance != null) {
            formatDistance(appContext, distance)
        } else {
            getString(R.string.establishment_show_on_map)
        }
        // The same action runs whichever text the label shows.
        val showDistanceAction = ShowDistanceAction(establishment, this)
        distanceView.setOnClickListener { showDistanceAction() }

        // A null gallery is treated as empty, which hides the strip while an adapter is still set.
        val gallery = establishment.gallery ?: emptyList()
        galleryRV.visibility = if (gallery.isEmpty()) View.GONE else View.VISIBLE
        galleryRV.adapter = GalleryAdapter(appContext, gallery, GalleryItemClickListener(this, gallery))

        // The same LocationRequestClick is run again from onRequestPermissionsResult after a
        // grant.
        view.findViewById<View>(R.id.fragment_establishment_details_route_btn)
            .setOnClickListener(View.OnClickListener(LocationRequestClick(this, establishment)))

        val socialsButton = view.findViewById<View>(R.id.fragment_establishment_details_socials_btn)
        // Hidden when the establishment has no social items; openSocialDialog also returns early
        // in that case.
        socialsButton.visibility =
            if (SocialItem.of(establishment).isEmpty()) View.GONE else View.VISIBLE
        socialsButton.setOnClickListener(View.OnClickListener(OpenSocialDialogClick(this, establishment)))

        view.findViewById<View>(R.id.fragment_establishment_details_review_btn).setOnClickListener {
            // Guest status is checked at click time, not at bind time.
            val action: () -> Unit = if (restaurantDetailsViewModel.isGuest) {
                ShowAuthDialogAction(this)
            } else {
                FeedbackDialogAction(this)
            }
            action()
        }
    }

    /**
     * If either permission is already held, this opens the system location settings instead of
     * asking again; otherwise it requests both under LOCATION_REQUEST_CODE.
     */
    fun askForLocationPermission() {
        val granted = ActivityCompat.checkSelfPermission(appContext, ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(appContext, ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        if (granted) {
            safeStartActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } else {
            requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), LOCATION_REQUEST_CODE)
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array leaves everything as it was.
        if (requestCode != LOCATION_REQUEST_CODE || grantResults.isEmpty()) return
        // Any grant re-runs the route action with the currently loaded establishment and view;
        // nothing happens if either is missing. A refusal shows LocationPermissionDialog instead.
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            restaurantDetailsViewModel.establishmentDetailsLoaded.value?.let { establishment ->
                view?.let { LocationRequestClick(this, establishment).invoke(it) }
            }
        } else {
            LocationPermissionDialog(appContext, requireActivity()).show()
        }
    }

    fun openSocialDialog(estab: EstablishmentDeliveryObject) {
        val items = SocialItem.of(estab)
        if (items.isEmpty()) return
        // Titles and left icons are mapped from the same items list in the same order, so each
        // index corresponds to one social item for the click action.
        DialogBuilder(DialogBuilder.DialogType.LARGE)
            .dialog
            .title(getString(R.string.establishment_socials_title))
            .onItemList(ArrayList(items.map { getString(it.title) }))
            .imageLeftIdList(ArrayList(items.map { it.icon }))
            .onItemClickAction(SocialItemClickAction(items, estab, this))
            .build()
            .show(parentFragmentManager, "SocialDialog")
    }

    fun showAuthDialog() {
        // Casts the host activity, so this throws if the fragment is hosted by anything other than
        // MainActivity.
        templateBeautyDialogHelper.getAuthDialog(requireActivity() as MainActivity)
            .show(parentFragmentManager, "AuthDialog")
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so location updates stop while the screen is paused.
        locationHelper.removeLocationListenerIfSet()
    }

    override fun onResume() {
        super.onResume()
        locationHelper.resumeLocationListenerIfSet(this)
    }
}
