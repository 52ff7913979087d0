/*
 * Shows the product catalog of one delivery establishment and decides whether a tapped product may
 * be opened. The establishment and three flags come from the arguments built by getBundle.
 * updateCatalogList optionally requests location first, then asks CatalogViewModel to load the
 * establishment and its catalog. LiveData events from CatalogViewModel and deliveryViewModel drive
 * the rest: building CatalogAdapter, switching between progress, empty and error views, and
 * toggling the toolbar between title mode and search mode. Search text goes to the view model, and
 * filtered lists come back through catalogFilteredEvent. A scroll listener keeps the adapter's
 * highlighted category in step with the list, except while a tapped category is being scrolled to.
 */
package club.dalvevan.pizzaday.view.delivery.catalog

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.delivery.managers.CategoryManager
import club.dalvevan.pizzaday.delivery.view.getDivider
import club.dalvevan.pizzaday.delivery.view.catalog.CatalogAdapter
import club.dalvevan.pizzaday.delivery.view.catalog.CatalogItemClickListener
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pizzaday.usecases.library.customviews.SearchLayout
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.delivery.BasketType
import club.dalvevan.pizzaday.view.delivery.FragmentWithBasket
import club.dalvevan.pizzaday.view.delivery.card.ProductBottomDialog
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.view.news.CustomLinearLayoutManager
import club.dalvevan.pizzaday.view.news.CustomStickyLinearLayoutManager
import club.dalvevan.pizzaday.viewmodel.CatalogViewModel
import club.dalvevan.pizzaday.viewmodel.DeliveryMapViewModel
import club.dalvevan.pizzaday.viewmodel.restaurants.LOCATION_PERMISSION

import com.bumptech.glide.RequestManager
import com.eatery.lib.view.AnimationIcon
import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject

import timber.log.Timber

/**
 * Open so subclasses can override onCatalogProgressChanged and isLocationCheckNeed and reach the
 * protected views and view models.
 */
open class CatalogFragment : FragmentWithBasket(), Toolbar{

    companion object{

        /**
         * Builds the arguments this fragment reads. The delivery-type flag is stored as true only
         * when the caller's flag is true and the establishment has delivery: isDeliveryTypePicked
         * = true with hasDelivery = false stores false.
         */
        fun getBundle(
            establishmentDeliveryObject: EstablishmentDeliveryObject,
            isDeliveryTypePicked: Boolean = true,
            checkUserLocation: Boolean = true,
            showDeliveryCost: Boolean = true
        ): Bundle {
            return Bundle().also {
                it.putParcelable(establishmentDeliveryObjectKey, establishmentDeliveryObject)
                it.putBoolean(isDeliveryTypePickedKey, isDeliveryTypePicked && establishmentDeliveryObject.hasDelivery)
                it.putBoolean(checkUserLocationKey, checkUserLocation)
                it.putBoolean(showDeliveryCostKey, showDeliveryCost)
            }
        }

        /**
         * getBundle writes these keys and the readers below read them back, so a key's name and
         * its string must stay paired. showDeliveryCostKey holds "CheckDeliveryCost".
         */
        const val establishmentDeliveryObjectKey = "EstablishmentDeliveryObject"
        const val isDeliveryTypePickedKey = "IsDeliveryTypePicked"
        const val checkUserLocationKey = "CheckUserLocation"
        const val showDeliveryCostKey = "CheckDeliveryCost"
    }

    /**
     * Both view models are scoped to this fragment and created through viewModelFactory.
     */
    protected val catalogViewModel : CatalogViewModel by viewModels { viewModelFactory }

    protected val mapViewModel : DeliveryMapViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var categoryManager: CategoryManager

    @Inject
    lateinit var glide : RequestManager
    private lateinit var catalogRefreshView : SwipeRefreshLayout
    private lateinit var catalogSL : RecyclerView.OnScrollListener
    /**
     * Set when delivery rules arrive. It is kept here because the rules may arrive before the
     * adapter exists, and initAdapter attaches it later.
     */
    private var headerInfoListener : (() -> Unit)? = null
    protected lateinit var catalogRV : RecyclerView
    protected lateinit var progressBar: View
    private lateinit var errorView: View
    private lateinit var searchContainer: View
    private lateinit var toolbarContainer: View
    protected lateinit var emptyBlock: View
    private var emptyFilterBlock: View? = null
    /**
     * Stays null until the first non-empty catalog load, so every adapter?. call before that does
     * nothing.
     */
    private var adapter : CatalogAdapter? = null
    private lateinit var layoutManager : LinearLayoutManager
    private lateinit var searchView: SearchLayout
    /**
     * Does nothing until establishmentDeliveryLoadedEvent replaces it. setupToolbar calls it
     * through a wrapping lambda, so a later replacement still takes effect.
     */
    protected var onToolbarRightBtnClick: () -> Unit = { }

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var basketManager : BasketManager

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * True from a category tap until the scroll becomes idle. While it is true, the scroll
     * listener does not change the highlighted category.
     */
    private var isSmoothScrollToCategory = false
    private lateinit var inputManager : InputMethodManager

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper



    /**
     * Returns true only when both fine and coarse location are granted. Either one missing gives
     * false.
     */
    private fun isLocationPermissionGranted(): Boolean{
        val finePermissionStatus =
            ActivityCompat.checkSelfPermission(appContext, ACCESS_FINE_LOCATION)
        val coarsePermissionStatus =
            ActivityCompat.checkSelfPermission(appContext, ACCESS_COARSE_LOCATION)

        if (finePermissionStatus != PackageManager.PERMISSION_GRANTED ||
            coarsePermissionStatus != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return true
    }

    /**
     * When arguments exist but lack the key, getBoolean without a default gives false. Only a
     * missing arguments bundle gives true. The delivery-cost flag instead defaults to true in both
     * cases.
     */
    override fun isDeliveryTypePicked() = arguments?.getBoolean(isDeliveryTypePickedKey) ?: true
    override fun getShowDeliveryCostBlock() = arguments?.getBoolean(showDeliveryCostKey, true) ?: true


    /**
     * Forwards search field text to the view model and keeps the view model and the adapter in
     * search mode.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Text is forwarded when it is non-empty or search is already active. Clearing the
            // field during a search therefore still sends "" to reset the filter, while an empty
            // change before any search is ignored.
            if (s.isNullOrEmpty() == false || catalogViewModel.isSearch()) {
                if(s == null)
                    catalogViewModel.onTextChanged("")
                else{
                    catalogViewModel.onTextChanged(s.toString())
                }
                catalogViewModel.setSearch(true)
                adapter?.setSearchMode(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not per view, so the load below is not repeated when
        // only the view is recreated.
        catalogViewModel.onCreate()
        Timber.i("onCreate")
        updateCatalogList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ADJUST_PAN holds while this view exists. onDestroyView sets ADJUST_RESIZE again.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val view = inflater.inflate(R.layout.fragment_catalog, container, false)
        progressBar = view.findViewById(R.id.fragment_catalog_progress)
        emptyBlock = view.findViewById(R.id.catalog_empty_block_layout)
        errorView = view.findViewById(R.id.fragment_catalog_error)
        catalogRV = view.findViewById(R.id.fragment_catalog_rv)
        catalogRefreshView = view.findViewById(R.id.fragment_catalog_refresh_view)
        searchContainer = view.findViewById<ConstraintLayout>(R.id.fragment_catalog_toolbar_search)
        toolbarContainer = view.findViewById(R.id.fragment_catalog_toolbar)
        emptyBlock.findViewById<AnimationIcon>(R.id.animationView).setAnimation(R.raw.empty_search_products_icon)
        emptyBlock.findViewById<AppCompatTextView>(R.id.empty_block_text_tip).setText(getString(R.string.order_not_found_tip))
        searchView = view.findViewById(R.id.fragment_catalog_toolbar_search_sl)
        searchView.attachTextWather(textWatcher)
        searchView.isFocusableInTouchMode = true
        inputManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Pull-to-refresh stays disabled and the progress bar stays visible until the first
        // catalog load result enables it.
        catalogRefreshView.isEnabled = false
        catalogRefreshView.isRefreshing = false
        progressBar.visibility = View.VISIBLE
        // initRV below replaces this manager with a CustomStickyLinearLayoutManager.
        catalogRV.layoutManager = CustomLinearLayoutManager(requireContext())
        // Cancel leaves search: the toolbar comes back, and the adapter drops search mode and gets
        // the full list from getCatalogList again.
        view.findViewById<AppCompatTextView>(R.id.fragment_catalog_toolbar_search_cancel)
            .setOnClickListener {
                toolbarMode()
                catalogViewModel.setSearch(false)
                adapter?.setSearchMode(false)
                adapter?.update(catalogViewModel.getCatalogList())
                update(catalogRV)
            }
        initRV()
        setupToolbar(view)

        // A null or empty rule list leaves any earlier listener in place. Each rule adds its title
        // and its description at the same index of the two lists, so the dialog pairs them by
        // position.
        catalogViewModel.deliveryRulesEvent.observe(viewLifecycleOwner){ rules->
            rules ?: return@observe
            if(rules.isEmpty()) return@observe
            val infoList = ArrayList<String>(emptyList())
            val descList = ArrayList<String>(emptyList())
            rules.forEach {
                infoList.addAll(listOf(it.description.title))
                descList.addAll(listOf(it.description.description))
            }

            headerInfoListener = {
                DialogBuilder(DialogBuilder.DialogType.SMALL)
                    .apply {
                        dialog
                            .onItemList(infoList)
                            .onItemListDesc(descList)
                            .title(appContext.getString(R.string.delivery_info_title))
                            .onOkBtnText(appContext.getString(R.string.dialog_button_ok))
                            .build()
                            .show(
                                (context as MainActivity).supportFragmentManager,
                                "DeliveryInfoDialog"
                            )
                    }
            }

            headerInfoListener?.let {
                adapter?.setHeaderInfoListener(it)
            }
        }

        // The event content is taken only once. The right toolbar button toggles search only when
        // the loaded product list is non-null and non-empty, and the search container's visibility
        // decides the direction.
        catalogViewModel.establishmentDeliveryLoadedEvent.observe(viewLifecycleOwner){ e->
            e.contentIfNotHandled?.let { establishment ->
                onToolbarRightBtnClick = {
                    catalogViewModel.getLoadedCatalogProductList()?.let {
                        if(it.isNotEmpty()) {
                            if (searchContainer.visibility == View.VISIBLE)
                                toolbarMode()
                            else
                                searchMode()
                        }
                    }
                }
                view.findViewById<AppCompatTextView>(R.id.toolbar_title).setText(getString(R.string.menu))
                deliveryViewModel.setCurrentEstab(establishment)
            }
        }

        // A null establishment leaves the screen. Any other value reloads the catalog for its id.
        catalogViewModel.establishmentChangedEvent.observe(viewLifecycleOwner){ e->
            when(e){
                null->{
                    findNavController().navigateUp()
                }
                else->{
                    catalogViewModel.loadEstablishment(e.id)
                }
            }
        }

        // Rebinds every row and then calls update(catalogRV) after an item update.
        deliveryViewModel.itemUpdated.observe(viewLifecycleOwner){
            it.contentIfNotHandled?.let {
                adapter?.notifyDataSetChanged()
                update(catalogRV)
            }

        }

        // The first callback is empty. Server errors go to handleAllServerErrors and internal
        // errors go to handleInternalError.
        deliveryViewModel.basketItemError.observe(viewLifecycleOwner, {}, { appError->
            errorHandler.handleAllServerErrors(appError)
        },{ internalError->
            errorHandler.handleInternalError(internalError)

        })
        catalogViewModel.errorEvent.observe(viewLifecycleOwner){
            Toast.makeText(context, "errorCode : ${it}", Toast.LENGTH_SHORT).show()
        }

        // Unhandled content builds a fresh adapter. Already handled content, such as an event seen
        // again by a new view, reattaches the existing adapter instead.
        catalogViewModel.catalogLoadedEvent.observe(viewLifecycleOwner){ e->

            e.contentIfNotHandled?.let { data->
                if(deliveryViewModel.isUserAddressNeedToSet()){
                    updateUserAddressFromCurrentLocation()
                }
                catalogRefreshView.isEnabled = true
                catalogRefreshView.isRefreshing = false
                progressBar.visibility = View.GONE
                hideEmpty()
                deliveryViewModel.basketChanged()
                // An empty catalog shows the empty block and creates no adapter, so adapter stays
                // as it was.
                if(data.isNotEmpty()) {
                    emptyBlock.visibility = View.GONE
                    initAdapter(data)
                }
                else{
                    emptyBlock.visibility = View.VISIBLE
                }
            } ?: kotlin.run{
                progressBar.visibility = View.GONE
                catalogRV.adapter = adapter
                // The scroll listener is added only when adapter is non-null. That implies
                // initAdapter ran, and initAdapter is what assigns the lateinit catalogSL.
                adapter?.let { catalogRV.addOnScrollListener(catalogSL) }
            }
        }

        // Stops the refresh spinner and shows the error text in the error view's title.
        catalogViewModel.restaurantsLoadErrorEvent.observe(viewLifecycleOwner, {
            catalogRefreshView.isEnabled = true
            catalogRefreshView.isRefreshing = false
            showError(it, errorView.findViewById(R.id.local_error_title))
        })

        // An empty filtered list shows the empty block, and the adapter still receives it, so no
        // product rows remain.
        catalogViewModel.catalogFilteredEvent.observe(viewLifecycleOwner){ event->
            event.contentIfNotHandled?.let { filtered ->
                if(filtered.isNotEmpty()){
                    hideEmpty()
                }
                else{
                    showEmpty()
                }
                adapter?.update(filtered)
                update(catalogRV)
            }
        }

        // Location results are observed only when the arguments ask for a location check. When
        // location is off, the status becomes DENIED and restaurants are checked without it.
        if(isLocationCheckNeed()) {
            catalogViewModel.locationEnabledEvent.observe(viewLifecycleOwner) {
                if (it)
                    getLocation()
                else{
                    catalogViewModel.setPermossionStatus(LOCATION_PERMISSION.DENIED)
                    catalogViewModel.checkAndPostRestaurants()
                }
            }
        }
        // A refresh repeats the location and establishment load. The spinner is turned off after
        // 10000 ms whether or not a result has arrived.
        catalogRefreshView.setOnRefreshListener {
            updateCatalogList()
            catalogRefreshView.postDelayed({
                if(view == null){
                    return@postDelayed
                }
                catalogRefreshView.isRefreshing = false
            }, 10000)
        }
        return view
    }

    /**
     * Hides the keyboard and detaches the location listener while paused. onResume attaches it
     * again.
     */
    override fun onPause() {
        super.onPause()
        inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
        locationHelper.removeLocationListenerIfSet()
    }

    override fun onResume() {
        super.onResume()
        locationHelper.resumeLocationListenerIfSet(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Without arguments the screen navigates up and shows a toast. With arguments the
     * establishment parcelable must be present, because !! throws otherwise. Its id is loaded and
     * it is published on RxBusBehaviour.
     */
    fun loadEstablishment() {
        if (arguments != null) {
            val bundle = requireArguments()

            val establishment: EstablishmentDeliveryObject = bundle.getParcelable(establishmentDeliveryObjectKey)!!
            deliveryViewModel.setCurrentEstab(establishment)
            catalogViewModel.loadEstablishment(establishment.id)

            RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishment))
        } else {
            findNavController().navigateUp()
            Toast.makeText(appContext, "Недоступно", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The title comes from the last loaded establishment through peekContent, which leaves the
     * event unhandled, or "" if none has loaded. The establishment-loaded observer later sets
     * R.string.menu.
     */
    fun setupToolbar(view : View){
            initToolbar(
                appContext = appContext,
                fragmentView = view,
                title = catalogViewModel.establishmentDeliveryLoadedEvent.value?.peekContent()?.description?.title ?:
                "",
                rightBtnListener = {
                            onToolbarRightBtnClick()
                },
                rightBtnResId = R.drawable.ic_catalog_search_active
            )
    }


    /**
     * Only the first result is read, which belongs to ACCESS_FINE_LOCATION as ordered in
     * getLocation's request. An empty result array does nothing. The request code is not checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {


        Timber.i("permission result")
        when{
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                Timber.i("permission granted")

                catalogViewModel.permissionGranted()
                getLocation()
            }
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED ->{
                Timber.i("permission denied")
                catalogViewModel.permissionDenied()

            }
        }

    }

    /**
     * Progress hook called by getLocation. It does nothing here and subclasses may override it.
     */
    protected open fun onCatalogProgressChanged(showProgress: Boolean) {
    }

    override fun getBasketView(): View {
        return requireView().findViewById<LinearLayout>(R.id.fragment_catalog_basket_container)
    }

    override fun getBasketType(): BasketType {
        return BasketType.CATALOG
    }

    /**
     * Sets DENIED when either permission is missing, and GRANTED only when both are granted.
     */
    protected fun checkPermission(){
        when{
            ActivityCompat.checkSelfPermission(appContext, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED -> {
                catalogViewModel.setPermossionStatus(LOCATION_PERMISSION.DENIED)
            }
            ActivityCompat.checkSelfPermission(appContext, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED -> {

                catalogViewModel.setPermossionStatus(LOCATION_PERMISSION.DENIED)
            }
            else -> {
                catalogViewModel.setPermossionStatus(LOCATION_PERMISSION.GRANTED)
            }
        }
    }

    /**
     * Defaults to true when the flag or the arguments are absent.
     */
    protected open fun isLocationCheckNeed(): Boolean {
                return arguments?.getBoolean(checkUserLocationKey, true) ?: true
    }

    /**
     * Sets up the sticky layout manager and the divider. itemAnimator is null, so item changes are
     * drawn without animation.
     */
    private fun initRV(){
        layoutManager = CustomStickyLinearLayoutManager(requireContext())
        catalogRV.isNestedScrollingEnabled = true
        catalogRV.layoutManager = layoutManager
        catalogRV.addItemDecoration(
            catalogRV.context.getDivider(R.drawable.default_list_divider)
        )
        catalogRV.itemAnimator = null

    }

    /**
     * A new adapter is made on every non-empty load. The pending header info listener is attached
     * before the adapter is set on the list.
     */
    private fun initAdapter(products : ArrayList<club.dalvevan.pizzaday.viewmodel.DataItem>){
        adapter =
            CatalogAdapter(
                appContext,
                glide,
                basketManager,
                object : CatalogItemClickListener {
                    override fun onCatalogItemClicked(position: Int, catalogItem: ProductData) {
                        // View-only mode opens the product directly. Otherwise the not-working
                        // dialog is shown once per isNotWorkingNotified and the tap stops there.
                        // The delivery type is passed to isDeliveryWorking only when a type was
                        // picked. Pickup then opens the product.
                        deliveryViewModel.getCurrentEstab({ establishment ->

                            if(deliveryViewModel.isViewOnly){
                                openProductBottomDIalog(catalogItem, position)
                            }
                            else{
                                if(!catalogViewModel.isNotWorkingNotified &&
                                    !establishment.isDeliveryWorking(deliveryType = if(isDeliveryTypePicked()){deliveryViewModel.deliveryType} else {null})){
                                    catalogViewModel.setNotWorkingNotified()
                                    showNotWorkingDialog()
                                    return@getCurrentEstab
                                }
                                if(deliveryViewModel.isDelivery){

                                    // With a location check and a delivering establishment, an
                                    // unverified location stops the tap only when
                                    // notifyDeliveryNotAvailable returns true. When it returns
                                    // false, the product opens anyway.
                                    if(isLocationCheckNeed() && establishment.hasDelivery){
                                        if(!isLocationVerified()){
                                            if(catalogViewModel.notifyDeliveryNotAvailable()){
                                                showDeliveryNotAvailableDialog()
                                                return@getCurrentEstab
                                            }
                                        }
                                    }
                                    else{
                                        // Blocks only when a user address exists, the
                                        // establishment cannot deliver there, and the notify call
                                        // returns true. A null address lets the product open.
                                        if(
                                            deliveryViewModel.userAddress?.toLatLng()?.let { !establishment.isDeliveryAvailable(it) } == true &&
                                            catalogViewModel.notifyDeliveryNotAvailable()
                                        ){
                                            showDeliveryNotAvailableDialog()
                                            return@getCurrentEstab
                                        }
                                    }
                                    openProductBottomDIalog(catalogItem, position)

                                }
                                else{
                                    openProductBottomDIalog(catalogItem, position)
                                }
                            }

                        })

                    }

                    // Outside search the position is shifted past the adapter's additional items:
                    // with additionalItems 2, category 3 scrolls to position 5. During search no
                    // shift is applied.
                    override fun onCategoryItemClicked(position: Int) {
                        val smoothId = ((catalogRV.adapter) as CatalogAdapter).let {
                            position + if(catalogViewModel.isSearch())0 else it.additionalItems
                        }
                        catalogRV.smoothSnapToPosition(smoothId)
                        isSmoothScrollToCategory = true
                    }

                },
                products,
                categoryManager,
                formatHelper,
                deliveryViewModel.isViewOnly
            )
        headerInfoListener?.let {
            adapter?.setHeaderInfoListener(it)
        }
        catalogRV.adapter = adapter

        // Skipped while a category scroll is in progress. The first fully visible position is
        // shifted back by the header count outside search: with 2 headers and position 7 the scan
        // starts at 5. Results of 0 or less stop at once. The loop walks back through products to
        // the nearest Header and reports its category to the adapter.
        catalogSL = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(isSmoothScrollToCategory)
                    return
                val headerList = adapter?.additionalItems ?: 0
                val first = layoutManager.findFirstCompletelyVisibleItemPosition()- if(catalogViewModel.isSearch()) 0 else headerList
                var i = first
                if(i<=0)
                    return
                for (position in i downTo 0) {
                    if (products[position] is club.dalvevan.pizzaday.viewmodel.DataItem.Header) {
                        val header = products[position] as club.dalvevan.pizzaday.viewmodel.DataItem.Header
                        val productsCategory = header.productsCategory
                        adapter?.categoryChanged(productsCategory)
                        break
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE, so the flag clears once the
                // category scroll settles.
                if(isSmoothScrollToCategory  && newState == 0)
                    isSmoothScrollToCategory = false
            }
        }
        // Existing listeners are cleared first, so repeated loads do not stack scroll listeners.
        catalogRV.clearOnScrollListeners()
        catalogRV.addOnScrollListener(catalogSL)
    }

    /**
     * Starts the location request, when one is needed, before the establishment load.
     */
    private fun updateCatalogList(){
        if(isLocationCheckNeed())
            getLocation()
        loadEstablishment()
    }


    /**
     * Passes the tapped product and its adapter position, with null as the second argument.
     */
    internal fun openProductBottomDIalog(catalogItem: ProductData, position : Int){
        findNavController().navigate(R.id.to_productBottomDialog, ProductBottomDialog.getBundle(catalogItem, null, position))
    }

    /**
     * Fades the search bar out over 150 ms, then shows the toolbar and fades it in. The empty
     * block is hidden right away, not after the animation.
     */
    internal fun toolbarMode(){
        searchContainer.animate()
            .alpha(0f)
            .setDuration(150)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction{
                searchContainer.visibility = View.GONE
                toolbarContainer.visibility = View.VISIBLE
                toolbarContainer.animate()
                    .alpha(1f)
                    .setDuration(150)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }.start()
        emptyBlock.visibility = View.INVISIBLE

    }

    /**
     * Focuses the search field and asks for the keyboard before the 150 ms cross-fade from the
     * toolbar to the search bar.
     */
    internal fun searchMode(){
        searchView.requestFocus()
        inputManager.showSoftInput(requireView().findViewById(R.id.toolbar_search_text), InputMethodManager.SHOW_IMPLICIT)
        toolbarContainer.animate()
            .alpha(0f)
            .setDuration(150)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction{
                toolbarContainer.visibility = View.GONE
                searchContainer.visibility = View.VISIBLE
                searchContainer.animate()
                    .alpha(1f)
                    .setDuration(150)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }.start()
    }

    /**
     * Counts as verified when location permission is missing or availability is unknown (null).
     * Only an explicit false from the view model fails.
     */
    internal fun isLocationVerified() : Boolean{
        if(!isLocationPermissionGranted()) return true
        return when(catalogViewModel.isDeliveryAvailableByLocation()){
            null -> true
            false -> false
            true -> true
        }
    }

    /**
     * Arguments in order: the result target from the view model, progress changes passed to
     * onCatalogProgressChanged, a callback that reevaluates permission status, and a trailing one
     * that requests both location permissions with code 300, whose answer arrives in
     * onRequestPermissionsResult.
     */
    private fun getLocation() {
        locationHelper.requestLocation(context = this,
            catalogViewModel.getLocationResult(),
            {
                onCatalogProgressChanged(it)
            },
            {
                checkPermission()
            }) {
                requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), 300) }
    }

    /**
     * Hides progress and shows the error container with the given message in the given text view.
     */
    private fun showError(error : String, view : TextView){
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        view.text = error
    }

    protected fun showEmpty(){
        emptyBlock.visibility = View.VISIBLE
    }

    /**
     * Uses INVISIBLE rather than GONE, so the block keeps its layout space.
     */
    private fun hideEmpty(){
        emptyBlock.visibility = View.INVISIBLE
    }

    /**
     * Passes the dialog's hideBottomMessage choice back to the view model.
     */
    internal fun showDeliveryNotAvailableDialog() {

        templateBeautyDialogHelper.getDeliveryIsNotAvailableDialog(
            requireActivity(), { hideBottomMessage ->
            catalogViewModel.notifiedDeliveryNotAvailable(hideBottomMessage)
        }, true).show(parentFragmentManager, "DeliveryIsNotAvailable")
    }
    internal fun showNotWorkingDialog() {

        templateBeautyDialogHelper.getNowWorkingDialog(
            requireActivity()).show(parentFragmentManager, "NotWorkingDialog")
    }

    /**
     * Turns the current location into an address through mapViewModel. When no address is found,
     * the user address is left unchanged.
     */
    private fun updateUserAddressFromCurrentLocation(){
        mapViewModel.getAddressObject(
            LatLng(catalogViewModel.getCurrentLocation().latitude, catalogViewModel.getCurrentLocation().longitude)
        )?.let {
            deliveryViewModel.userAddress = it
        }
    }
}
