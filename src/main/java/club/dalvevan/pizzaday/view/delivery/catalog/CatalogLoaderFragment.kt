/*
 * Loads establishments and the device location, picks one establishment and embeds a
 * CatalogFragment for it in a child container. A progress view shows meanwhile, and an error block
 * with retry shows on failure. load starts the restaurant request and a location request side by
 * side; each location failure path, and a 5000 ms timer, call onLocationUnavailable. The
 * catalogShown flag makes the catalog be embedded once: showCatalog and showError do nothing once
 * it is set. It is recomputed from the child fragment manager when the view is recreated, so a
 * restored catalog is kept instead of reloading.
 */
package club.dalvevan.pizzaday.view.delivery.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.EstablishmentLocationViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import javax.inject.Inject

class CatalogLoaderFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var basketManager: BasketManager

    /**
     * The loader view model lives with this fragment, while the delivery view model is
     * activity-scoped so the chosen establishment is shared with other screens.
     */
    private val loaderViewModel: EstablishmentLocationViewModel by viewModels { viewModelFactory }
    private val deliveryViewModel: DeliveryViewModel by activityViewModels { viewModelFactory }

    private lateinit var progress: View
    private lateinit var errorBlock: View
    private var catalogShown = false

    override fun animateAsBottomNavChild(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_catalog_loader, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.fragment_catalog_loader_progress)
        errorBlock = view.findViewById(R.id.fragment_catalog_loader_error)
        view.findViewById<View>(R.id.fragment_catalog_loader_retry).setOnClickListener { load() }

        // A restored child fragment in the container means a catalog is already shown and no load
        // is needed.
        catalogShown = childFragmentManager.findFragmentById(R.id.fragment_catalog_loader_container) != null
        // Observers are attached on every view creation; late results are ignored by showCatalog
        // once a catalog exists.
        loaderViewModel.restaurantsLoadedEvent.observe(viewLifecycleOwner) { showCatalog(it) }
        loaderViewModel.restaurantsLoadErrorEvent.observe(viewLifecycleOwner) { showError(it) }
        if (catalogShown) {
            progress.visibility = View.GONE
        } else {
            load()
        }
    }

    /**
     * Resets the view to loading, then requests restaurants and location together. The view model
     * is told location is unavailable when the request stops without progress, when the failure
     * callback fires, or after the timeout.
     */
    private fun load() {
        progress.visibility = View.VISIBLE
        errorBlock.visibility = View.GONE
        loaderViewModel.loadRestaurants()
        locationHelper.requestLocation(
            this,
            loaderViewModel.getLocationResult(),
            { inProgress -> if (!inProgress) loaderViewModel.onLocationUnavailable() },
            {},
            { loaderViewModel.onLocationUnavailable() }
        )
        // The timeout is posted only when a view exists, and it fires after 5000 ms whether or not
        // a location arrived first.
        view?.postDelayed({ loaderViewModel.onLocationUnavailable() }, LOCATION_WAIT_MS)
    }

    private fun showCatalog(establishments: List<EstablishmentDeliveryObject>) {
        // Ignores results once a catalog is embedded or when the view is gone, since the child
        // transaction needs the view's container.
        if (catalogShown || view == null) return
        val chosen = pick(establishments)
        progress.visibility = View.GONE
        // pick returns null only for an empty list, which is shown as an error rather than an
        // empty catalog.
        if (chosen == null) {
            showError(getString(R.string.delivery_no_establishments))
            return
        }
        // Set before committing, so later load or error events are ignored.
        catalogShown = true
        deliveryViewModel.setCurrentEstab(chosen)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_catalog_loader_container,
                CatalogFragment().apply {
                    // The embedded catalog is opened with the delivery type unpicked, no
                    // user-location check and no delivery cost shown.
                    arguments = CatalogFragment.getBundle(
                        chosen,
                        isDeliveryTypePicked = false,
                        checkUserLocation = false,
                        showDeliveryCost = false
                    )
                }
            )
            .commit()
    }

    /**
     * Priority: the current establishment if it is still in the list, then the basket's
     * establishment, then the first with pickup, then the first of any kind. For example, with
     * list [A without pickup, B with pickup], no current establishment and an empty basket, B is
     * chosen.
     */
    private fun pick(list: List<EstablishmentDeliveryObject>): EstablishmentDeliveryObject? {
        deliveryViewModel.currentEstablishment?.let { current -> list.firstOrNull { it.id == current.id }?.let { return it } }
        basketManager.establishmentId()?.let { id -> list.firstOrNull { it.id == id }?.let { return it } }
        return list.firstOrNull { it.hasPickup } ?: list.firstOrNull()
    }

    private fun showError(message: String) {
        // Errors that arrive after the catalog is shown are ignored, so they never cover it.
        if (catalogShown) return
        progress.visibility = View.GONE
        errorBlock.visibility = View.VISIBLE
        // Safe calls leave the text unchanged if the view is already destroyed.
        view?.findViewById<AppCompatTextView>(R.id.fragment_catalog_loader_error_text)?.text = message
    }

    companion object {
        private const val LOCATION_WAIT_MS = 5000L
    }
}
