/*
 * Hosts the app's main screen. onCreate injects dependencies, sends users with no token or
 * unfinished profile data to LoginActivity, and otherwise builds the bottom navigation and nav
 * graph. It then connects MainActivityViewModel's LiveData to navigation, dialogs, SharedViewModel
 * and RxBusGlobal, and routes launch extras (shortcut keys and push payload types) to nav
 * destinations. isBackPressedEnabled is shared state: it is switched on after login passes,
 * switched off while offline, and gates onBackPressed. onStart reads mainActivityViewModel, which
 * is assigned only when login() returns false.
 */
package club.dalvevan.pizzaday.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.config.profile.ProfileConfigHelper
import club.dalvevan.pizzaday.databinding.ActivityMainBinding
import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.delivery.view.navigateTo
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.network.InternetBroadcastReceiver
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.ImageFilePath
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.pizzaday.usecases.library.base.util.CameraManager
import club.dalvevan.pizzaday.usecases.library.bottomnavview.IBottomNavigator
import club.dalvevan.pizzaday.usecases.library.bottomnavview.OnBottomNavCreated
import club.dalvevan.pizzaday.usecases.library.customviews.other.FieldType
import club.dalvevan.pizzaday.utils.ShortcutHelper
import club.dalvevan.pizzaday.utils.loyalty.LoyaltyHelper
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedFragment
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.pizzaday.view.dialog.ProgressDialog
import club.dalvevan.pizzaday.view.profile.ProfileFragment
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.activities.MainActivityViewModel

import com.mindorks.paracamera.Camera

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

/**
 * Fragments get injected through supportFragmentInjector, which hands out
 * dispatchingAndroidInjector. isBackPressedEnabled fulfils OnBackPressedSelector.
 */
class MainActivity : BaseActivity(), OnBackPressedSelector,
    HasSupportFragmentInjector {

    /**
     * The binding is bound to the view set by setContentView in onCreate, so it is touched only
     * after that call.
     */
    private val bind: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var sharedPrefHelper: SharedPreferencesHelper

    @Inject
    lateinit var loginSharedPrefHelper: LoginSharedPrefHelper

    @Inject
    lateinit var navigator: IBottomNavigator

    @Inject
    lateinit var cameraManager: CameraManager

    @Inject
    lateinit var profileConfigHelper: ProfileConfigHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var basketManager: BasketManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var loyaltyHelper: LoyaltyHelper

    /**
     * Stays null below API 27, so every use goes through a safe call.
     */
    private var shortcutHelper: ShortcutHelper? = null

    @Inject
    lateinit var generalConfig: GeneralConfig

    lateinit var mainActivityViewModel: MainActivityViewModel

    lateinit var sharedViewModel: SharedViewModel

    lateinit var progressDialog: ProgressDialog

    /**
     * Listens for CONNECTIVITY_ACTION only between onResume and onPause, where it is registered
     * and unregistered as a pair.
     */
    private val connectionReceiver = InternetBroadcastReceiver()

    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(this)
    }

    /**
     * Reloads user data on each local "update_balance_event" broadcast. The reload emits
     * userDataLoaded again and re-runs its observer. It is registered only between onStart and
     * onStop.
     */
    private val balanceUpdateListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("TEST_TEST", "balance update")
            mainActivityViewModel.loadUserData()
        }
    }

    /**
     * Stays false until the login check passes and while the app is offline, so back presses are
     * ignored in those states.
     */
    override var isBackPressedEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields and the fragment injector
        // are ready for anything super.onCreate restores.
        App.appComponent.mainActivityComponentFactory().create(this, this).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        sharedPrefHelper.setupFirstAppLaunch()
        // Below API 27 no ShortcutHelper is created, and the shortcut calls further down do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val shortcutManager = appContext.getSystemService(
                ShortcutManager::class.java
            ) as ShortcutManager
            shortcutHelper = ShortcutHelper(appContext, shortcutManager, generalConfig)
        }
        // When login() returns true, LoginActivity is already started and this activity finished.
        // Dialog, view models and navigation are then never set up.
        if (login()) {
            return
        }
        isBackPressedEnabled = true
        progressDialog = ProgressDialog(this)
        initBottomNav()
        initViewModels()
        mainActivityViewModel.onCreate()
        mainActivityViewModel.loadUserData()
        // The navigator calls this lambda when it wants the auth dialog shown; the dialog is added
        // under the tag "AuthDialog".
        navigator.attach {
            templateBeautyDialogHelper.getAuthDialog(this).show(
                supportFragmentManager,
                "AuthDialog"
            )
        }
        // Shortcuts are created only for non-guest users. onPause removes them again once the
        // stored token is blank.
        if (!sharedPrefHelper.loginPrefs.isGuest) {
            shortcutHelper?.initShortcuts()
        }
        mainActivityViewModel.privateNotificationsChanged.observe(this) {
            sharedViewModel.notificationAmount.value = it
        }
        // Every delivered value first dismisses the progress dialog. True shows it again; false
        // opens LoginActivity and closes this screen. Only non-null content from
        // getContentIfNotHandled is acted on.
        mainActivityViewModel.logoutEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { domainEvent ->
                progressDialog.dismiss()
                if (domainEvent) {
                    progressDialog.show()
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }
            }
        }
        // A failed logout still ends at the login screen, with no extra arguments.
        mainActivityViewModel.logoutFailEvent.observe(this) {
            progressDialog.dismiss()
            startLoginActivity(null)
        }


        // Coming back online reloads user data, re-enables back presses, tells the navigator, and
        // navigates up from the no-internet destination that the offline branch pushed. Going
        // offline disables back, closes every top-level dialog and pushes that destination.
        mainActivityViewModel.internetEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { domainEvent ->
                if (domainEvent) {
                    mainActivityViewModel.onCreate()
                    mainActivityViewModel.loadUserData()
                    mainActivityViewModel.onCreate()
                    isBackPressedEnabled = true
                    navigator.internetChanged(true)
                    Navigation.findNavController(this, R.id.activity_main_ft_nav_host).navigateUp()
                } else {
                    isBackPressedEnabled = false
                    navigator.internetChanged(false)
                    closeAllDialogs(this)
                    Navigation.findNavController(this, R.id.activity_main_ft_nav_host)
                        .navigate(R.id.to_fragmentNoInternet)
                }
            }
        }
        // Opens the app's store listing through whichever app handles the ACTION_VIEW URI.
        mainActivityViewModel.openGooglePlayEvent.observe(this) {
            val intent = Intent(Intent.ACTION_VIEW)
            val link = "https://play.google.com/store/apps/details?id=club.dalvevan.pizzaday"
            intent.data = Uri.parse(link)
            startActivity(intent)
        }

        // Each user data load sets up loyalty, publishes the profile to SharedViewModel and
        // initializes the basket.
        mainActivityViewModel.userDataLoaded.observe(this) { userProfileData ->
            loyaltyHelper.setup(userProfileData)
            sharedViewModel.userData.value = userProfileData
            basketManager.initialize()
            // Removing old observers first leaves exactly one cityLoaded observer, bound to the
            // newest userProfileData. Without this, every reload (for example from balance
            // broadcasts) would add another observer holding an older profile.
            mainActivityViewModel.cityLoaded.removeObservers(this)
            // When the city list arrives, the profile config is built from the raw
            // application_config resource, the profile and the cities. The user's city is then
            // saved by matching cityId against that list.
            mainActivityViewModel.cityLoaded.observe(this) { cityList ->
                profileConfigHelper.createConfigFromFile(
                    this@MainActivity,
                    userProfileData,
                    cityList,
                    false,
                    R.raw.application_config
                )
                mainActivityViewModel.saveUserCity(userProfileData.cityId, cityList)
            }
        }
        mainActivityViewModel.userDataLoadFailed.observe(this) {

        }

        // Server error codes from the view model are handed to errorHandler for display.
        mainActivityViewModel.errorEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { errorCode ->
                errorHandler.handleServerError(errorCode)
            }
        }

        // A saved photo file reaches RxBusGlobal subscribers as EventImageChosen, the same event
        // the gallery path publishes.
        mainActivityViewModel.userImageSaveSuccess.observe(this) { event ->
            event.getContentIfNotHandled()?.let { file ->
                RxBusGlobal.publish(RxEvent.EventImageChosen(file))
            }
        }
        mainActivityViewModel.userImageSaveFail.observe(this, {}, {
            RxBusGlobal.publish(RxEvent.EventImageSaveFail(it))
        })

        // Launch extras are handled once, in onCreate. With no extras the whole routing block is
        // skipped.
        intent.extras?.let { extras ->
            val navController =
                Navigation.findNavController(this, R.id.activity_main_ft_nav_host)
            val shortcutsKey = extras.getString("shortcuts_key")
            if (shortcutsKey == getString(R.string.show_guest_card)) {
                // Posting to the bottom nav view delays the navigation until after onCreate has
                // finished setting up the graph and the bottom nav.
                bind.activityMainBottomNav.post {
                    navController.navigate(R.id.to_bonusCard)
                }
            } else if (shortcutsKey == getString(R.string.show_history)) {
                // Without a history tab, orders are reached in two steps: first the profile, then
                // its action to the orders screen.
                if (generalConfig.hasHistoryTab) {

                    bind.activityMainBottomNav.post {
                        navController.navigateTo(R.id.to_ordersFragment)
                    }
                } else {
                    bind.activityMainBottomNav.post {
                        navController.navigateTo(R.id.to_fragmentProfile)

                        navController.navigateTo(R.id.action_profileFragment_to_ordersFragment)
                    }
                }
            }
            // These returns leave onCreate itself, but since this block comes last nothing else is
            // skipped.
            if (!extras.containsKey("type")) return
            val type = extras.getString("type") ?: return
            when (type) {
                "private_notification" -> {
                    navController.navigate(
                        R.id.to_fragmentProfile,
                        bundleOf(
                            "event_id" to extras.getString(
                                "event_id"
                            ), "type" to type
                        )
                    )
                }
                "event" -> {
                    // News events open the main fragment when a news tab exists, otherwise the
                    // profile when it has a news field. If neither exists, nothing is opened.
                    val arguments = bundleOf(
                        "event_id" to extras.getString(
                            "event_id"
                        ), "type" to type
                    )
                    if (generalConfig.pages.hasTab(NavTabsType.NEWS)) {
                        navController.navigate(R.id.to_mainFragment, arguments)
                    } else if (generalConfig.pages.profileHasField(FieldType.NEWS)) {
                        navController.navigate(
                            R.id.to_fragmentProfile,
                            arguments
                        )
                    }
                }
                "delivery_review" -> {
                    val timeOutputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                    val dateOutputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    // Any missing extra, or a text not matching "yyyy-MM-dd HH:mm:ss", returns
                    // without navigating. The text is rewritten as "dd.MM.yyyy", the localized word,
                    // then "HH:mm".
                    val orderId = extras.getString("order_id") ?: return
                    val restaurantName = extras.getString("restaurant_name") ?: return
                    val text = extras.getString("text") ?: return
                    val rateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val rateDate = runCatching { rateFormat.parse(text) }.getOrNull() ?: return
                    val newText = "${dateOutputFormat.format(rateDate)} " +
                            "${appContext.resources.getString(R.string.orders_history_date_in)} " +
                            timeOutputFormat.format(rateDate)
                    // The order id travels under "rate_order_id", together with the restaurant
                    // name and the reformatted text, to the main fragment.
                    val args = Bundle()
                    args.putString("rate_order_id", orderId)
                    args.putString("restaurant_name", restaurantName)
                    args.putString("text", newText)
                    navController.navigate(R.id.to_mainFragment, args)
                }
                "change_order_status" -> {
                    // The order id may be null here. The profile destination receives it as it is.
                    val arguments = bundleOf("order_id" to extras.getString("order_id"))
                    navController.navigate(R.id.to_fragmentProfile, arguments)
                }
            }
        }
    }

    /**
     * Returns true after starting LoginActivity. An empty token gives a plain login;
     * needToFeelUserData gives a login with FILL_DATA set to true. Returns false when the user may
     * stay on this screen.
     */
    private fun login(): Boolean {
        val token = loginSharedPrefHelper.token
        Timber.i("token is empty == ${token == ""}")
        if (token == "") {
            Timber.i("token == null")
            startLoginActivity(null)
            return true
        }
        if (loginSharedPrefHelper.needToFeelUserData) {
            Timber.i("NeedToFeelUserData")
            val bundle = Bundle()
            bundle.putBoolean("FILL_DATA", true)
            startLoginActivity(bundle)
            return true
        }
        return false
    }

    /**
     * Sets up the bottom nav, then replaces the nav graph so that its start destination is the
     * first item's fragment. The order of bottomNavItemList therefore decides the start tab.
     */
    private fun initBottomNav() {
        bind.activityMainBottomNav.typeface =
            ResourcesCompat.getFont(appContext, R.font.helvetica_neue_regular)!!
        bind.activityMainBottomNav.init(bottomNavItemList)
        // Items and generated views are paired by index: item i takes the id of the i-th view. The
        // list must not be longer than navItemsViews.
        for ((i, item) in bottomNavItemList.withIndex()) {
            item.menuItemId = bind.activityMainBottomNav.navItemsViews[i].id
        }
        val navHost = supportFragmentManager
            .findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        val navGraph =
            navHost.navController.navInflater.inflate(R.navigation.main_navigation)
        navGraph.startDestination = bottomNavItemList[0].menuNavFragmentId
        // The graph is assigned only after its start destination is changed, because assigning it
        // is what applies the start destination.
        navHost.navController.graph = navGraph
        navigator.setMenuItems(bottomNavItemList)
        bind.activityMainBottomNav.requestLayout()
        // Guest status and notification badges are observed only after the bottom nav reports it
        // has been created. The badge always goes on the profileFragment item.
        bind.activityMainBottomNav.setBottomNavCreatedListener(object : OnBottomNavCreated {
            override fun onCreated() {
                mainActivityViewModel.userGuestStatusReceived.observe(this@MainActivity) {
                    navigator.authorized(it)
                    mainActivityViewModel.privateNotificationsChanged.observe(this@MainActivity) {
                        navigator.setBadgeToItem(R.id.profileFragment, it)
                    }
                }

            }

        })
    }

    /**
     * Both view models are scoped to this activity through viewModelFactory, so fragments that ask
     * for activity-scoped SharedViewModel get the same instance that onCreate writes to.
     */
    private fun initViewModels() {
        mainActivityViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(MainActivityViewModel::class.java)
        sharedViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(SharedViewModel::class.java)
        mainActivityViewModel = ViewModelProviders.of(this, viewModelFactory).get(
            MainActivityViewModel::class.java
        )
        sharedViewModel = ViewModelProviders.of(this, viewModelFactory).get(
            SharedViewModel::class.java
        )
    }

    /**
     * The given bundle, if there is one, becomes the extras of LoginActivity. This activity is
     * finished, so back from the login screen does not return here.
     */
    fun startLoginActivity(bundle: Bundle?) {
        intent = Intent(this, LoginActivity::class.java)
        if (bundle != null) intent.putExtras(bundle)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * A blank token means the user is logged out, so the shortcuts are removed. The connectivity
     * receiver is unregistered here to pair with onResume.
     */
    override fun onPause() {
        super.onPause()
        if (sharedPrefHelper.loginPrefs.token.isBlank()) {
            shortcutHelper?.removeShortcuts()
        }
        unregisterReceiver(connectionReceiver)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectionReceiver, filter)
    }

    /**
     * Paired with onStop, so balance broadcasts reach the view model only while the activity is
     * started.
     */
    override fun onStart() {
        super.onStart()
        mainActivityViewModel.onStart()
        localBroadcastManager.registerReceiver(
            balanceUpdateListener,
            IntentFilter("update_balance_event")
        )
    }

    override fun onStop() {
        super.onStop()
        localBroadcastManager.unregisterReceiver(balanceUpdateListener)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidInjector
    }

    /**
     * Every OnBackPressedFragment in the nav host is asked, not just the first. Any single one
     * returning true stops the default handling.
     */
    override fun onBackPressed() {
        // safe activity closing
        if (!isBackPressedEnabled) return
        // getting all fragments
        val currentFragments = getCurrentFragments()
            .mapNotNull { it as? OnBackPressedFragment } // using only implementations
            .filter { it.onBackPressed() } // triggering onBackPressed for each fragment
        // default back handling runs only if no fragment intercepted the back press
        if (currentFragments.isEmpty()) {
            super.onBackPressed()
        }
    }

    /**
     * The bundle is cleared after super writes to it, so a recreated activity gets an empty state
     * bundle and builds its fragments and nav graph again from scratch.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Lists only the nav host's direct child fragments. If the host is not found, the list is
     * empty.
     */
    private fun getCurrentFragments(): List<Fragment> {
        // getting all fragments from nav host
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host)
        return navHostFragment?.childFragmentManager?.fragments ?: emptyList()
    }

    /**
     * Dismisses only DialogFragments attached directly to the activity's fragment manager, not
     * nested ones. Always returns false.
     */
    fun closeAllDialogs(activity: FragmentActivity): Boolean {
        for (fragment in activity.supportFragmentManager.fragments) {
            if (fragment is DialogFragment) {
                fragment.dismiss()
            }
        }
        return false
    }

    /**
     * The three checks are independent ifs, not else-ifs. For request code 1414, the outcome
     * (RESULT_OK or not) is published as a location request result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1414) {
            if (resultCode == Activity.RESULT_OK) {
                Timber.i("granted")
                RxBusGlobal.publish(RxEvent.EventLocationRequestResult(true))
            } else {
                Timber.i("not granted")
                RxBusGlobal.publish(RxEvent.EventLocationRequestResult(false))
            }
        }
        // Handled whatever resultCode is: a missing camera bitmap reports the default error.
        // Otherwise the image is saved through the view model, and its success reaches the bus
        // through the userImageSaveSuccess observer.
        if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
            val bitmap = cameraManager.cameraBitmap
            if (bitmap == null) {
                mainActivityViewModel.userImageError(getString(R.string.error_default))
            } else {
                mainActivityViewModel.saveUserImage(bitmap)
            }
        }
        // Gallery picks count only with RESULT_OK. The URI is resolved to a file path and
        // published directly; when no path can be resolved, the default error is reported.
        if (requestCode == ProfileFragment.GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val path = data?.data?.let { ImageFilePath.getPath(this, it) }
            if (path != null) {
                RxBusGlobal.publish(RxEvent.EventImageChosen(File(path)))
            } else {
                mainActivityViewModel.userImageError(getString(R.string.error_default))
            }
        }
    }

}
