/*
 * Profile screen with a user header (name, phone and city, card, balance, avatar, push switch), a
 * list of menu rows, and a login or logout button. Rows first come from generalConfig and are
 * replaced whenever profileConfigHelper emits; that config's city name also feeds the header. User
 * data comes from the activity-scoped SharedViewModel, so saves made on other screens appear here.
 * Row taps map item keys to navigation actions, and guests are limited to a few destinations.
 * Fragment arguments can forward once, after the view is posted, to notifications, news or orders.
 */
package club.dalvevan.pizzaday.view.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.navigation.getTitleByNavItemType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.config.profile.ProfileConfigHelper
import club.dalvevan.pizzaday.databinding.FragmentProfileBinding
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.usecases.library.base.util.CameraManager
import club.dalvevan.pizzaday.usecases.library.base.util.getStringByResName
import club.dalvevan.pizzaday.usecases.library.customviews.other.FieldType
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.BaseActivity
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.activities.MainActivityViewModel
import club.dalvevan.pizzaday.viewmodel.user.ProfileViewModel
import com.bumptech.glide.Glide
import javax.inject.Inject

class ProfileFragment : ContextFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var profileConfigHelper: ProfileConfigHelper

    @Inject
    lateinit var cameraManager: CameraManager

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    /**
     * Scoped to this fragment. The two view models below are scoped to the activity and shared
     * with other fragments.
     */
    private val profileViewModel: ProfileViewModel by viewModels { viewModelFactory }
    private val sharedViewModel: SharedViewModel by activityViewModels { viewModelFactory }
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }

    private var binding: FragmentProfileBinding? = null
    /**
     * Written by showFields before it redraws the user, so the phone line shows the latest city.
     */
    private var cityName: String? = null
    /**
     * Assigned in onViewCreated before the first showFields call. Every later showFields or
     * setBadge call comes from observers registered after that.
     */
    private lateinit var adapter: ProfileFieldsAdapter

    override fun animateAsBottomNavChild(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        initToolbar(
            appContext,
            binding.fragmentProfileToolbar,
            requireContext().getTitleByNavItemType(generalConfig.pages.findTab(NavTabsType.MORE)),
            false,
            false
        )

        adapter = ProfileFieldsAdapter { onItemClicked(it) }
        binding.fragmentProfileRv.layoutManager = LinearLayoutManager(appContext)
        binding.fragmentProfileRv.adapter = adapter
        // Initial rows from static config with no city. They are replaced when profileConfig
        // emits.
        showFields(generalConfig.pages.profileFields.filterNotNull(), null)

        // Read once per view, so the button label and its action stay fixed until the view is
        // rebuilt.
        val isGuest = profileViewModel.isGuest
        binding.fragmentProfileUserBlock.visibility = if (isGuest) View.GONE else View.VISIBLE
        binding.fragmentProfileLogout.text =
            getString(if (isGuest) R.string.profile_login else R.string.profile_logout)
        binding.fragmentProfileLogout.setOnOneClickListener { onLogoutClicked(isGuest) }
        binding.fragmentProfileAvatar.setOnOneClickListener { showAvatarDialog() }
        binding.fragmentProfileEdit.setOnOneClickListener {
            navigateTo(R.id.action_profileFragment_to_userDataEditFragment)
        }

        // Fires for every shared user update, including ones pushed by other screens.
        sharedViewModel.userData.observe(viewLifecycleOwner) { showUser(it) }
        profileConfigHelper.profileConfig.observe(viewLifecycleOwner) { config ->
            showFields(config.fields, config.cityName)
        }
        sharedViewModel.notificationAmount.observe(viewLifecycleOwner) { count ->
            showNotificationsBadge(count ?: 0)
        }
        profileViewModel.userDataUpdated.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { sharedViewModel.userData.value = it }
        }
        profileViewModel.imageLoading.observe(viewLifecycleOwner) { loading ->
            binding.fragmentProfileAvatarProgress.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        profileViewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // Redraws from the stored user before reporting the error, which puts the push
                // switch back to the saved value after a failed change.
                sharedViewModel.userData.value?.let { user -> showUser(user) }
                errorHandler.handleAllServerErrors(it)
            }
        }

        // Runs after the current frame. The binding check skips it if the view was destroyed
        // before the runnable ran.
        view.post { if (this.binding != null) handleArguments() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showUser(user: UserDataObjectResponse) {
        val binding = binding ?: return
        // For example, name "Ann" with surname " " gives "Ann".
        binding.fragmentProfileName.text =
            listOfNotNull(user.name, user.surname).filter { it.isNotBlank() }.joinToString(" ")
        // For example, phone "+1 555" and city "Paris" give "+1 555 · Paris". A missing city
        // leaves just the phone.
        binding.fragmentProfilePhone.text =
            listOfNotNull(user.phone, cityName).filter { it.isNotBlank() }.joinToString(" · ")
        binding.fragmentProfileCard.text = getString(R.string.profile_card_number, user.safeCardNumber)
        // toInt drops any fractional part of the balance.
        binding.fragmentProfileBalance.text =
            getString(R.string.profile_balance, user.balance.toInt().toString())
        Glide.with(this)
            .load(user.image)
            .placeholder(R.drawable.profile_ic_avatar)
            .circleCrop()
            .into(binding.fragmentProfileAvatar)
        // The listener is detached first, so setting isChecked from code never calls
        // onPushChanged. It is attached again afterwards.
        binding.fragmentProfilePushSwitch.setOnCheckedChangeListener(null)
        binding.fragmentProfilePushSwitch.isChecked = user.sendNotifications == 1
        binding.fragmentProfilePushSwitch.setOnCheckedChangeListener { _, isChecked ->
            profileViewModel.onPushChanged(isChecked)
        }
    }

    private fun showFields(fields: List<FieldType>, cityName: String?) {
        // Stored before the user is redrawn, which needs the new city.
        this.cityName = cityName
        sharedViewModel.userData.value?.let { showUser(it) }
        // PUSH_NOTIFICATIONS and LOGOUT are left out, as the screen has its own switch and button
        // for them. A title comes from the string resource "profile_field_" plus the lowercased
        // key. Without one it falls back to the key, so "ORDERS_HISTORY" becomes "Orders history".
        val items = fields.map { it.name }
            .filter { it != "PUSH_NOTIFICATIONS" && it != "LOGOUT" }
            .map { key ->
                val title = getStringByResName(appContext, "profile_field_" + key.lowercase())
                    ?: key.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
                ProfileFieldsAdapter.ProfileItem(key, title)
            } + BaseActivity.otherItemDataList.map {
            ProfileFieldsAdapter.ProfileItem(it.type, it.title, it.value, isOther = true)
        }
        adapter.setItems(items)
        // Applies the current notification count to the rebuilt rows.
        showNotificationsBadge(sharedViewModel.notificationAmount.value ?: 0)
    }

    private fun showNotificationsBadge(count: Int) {
        // The same count goes to both keys, whichever one the config uses.
        NOTIFICATION_KEYS.forEach { adapter.setBadge(it, count) }
    }

    private fun onItemClicked(item: ProfileFieldsAdapter.ProfileItem) {
        if (item.isOther) {
            // An other-row without a value does nothing when tapped.
            openOtherItem(item.value ?: return)
            return
        }
        // Unknown keys return without navigating. Several alias keys lead to the same destination.
        val destination = when (item.key) {
            "NEWS" -> R.id.action_profileFragment_to_newsFragment
            "ORDERS", "HISTORY", "ORDERS_HISTORY" -> R.id.action_profileFragment_to_ordersFragment
            "FEEDBACK" -> R.id.action_profileFragment_to_feedbackFragment
            "MONEYBOX" -> R.id.action_profileFragment_to_moneyBoxFragment
            in NOTIFICATION_KEYS -> R.id.action_profileFragment_to_privateNotificationsFragment
            "USER_DATA", "PROFILE", "PERSONAL_DATA" -> R.id.action_profileFragment_to_userDataEditFragment
            "ESTABLISHMENTS", "RESTAURANTS" -> R.id.to_restaurantsFragment
            "BONUS_CARD", "GUEST_CARD" -> R.id.to_bonusCard
            else -> return
        }
        // Guests may open only news and establishments or restaurants. Every other mapped key
        // shows the auth dialog, which needs the host activity to be MainActivity, or the cast
        // throws.
        val guestAllowed = item.key in listOf("NEWS", "ESTABLISHMENTS", "RESTAURANTS")
        if (profileViewModel.isGuest && !guestAllowed) {
            templateBeautyDialogHelper.getAuthDialog(requireActivity() as MainActivity)
                .show(parentFragmentManager, "AuthDialog")
            return
        }
        navigateTo(destination)
    }

    private fun openOtherItem(value: String) {
        val parsed = Uri.parse(value)
        val uri = when {
            parsed.scheme != null -> parsed
            value.replace(Regex("[\\s()+-]"), "").all { it.isDigit() } -> Uri.parse("tel:$value")
            else -> Uri.parse("https://$value")
        }
        // tel: uris open the dialer with the number filled in rather than calling. Everything else
        // uses ACTION_VIEW.
        val action = if (uri.scheme == "tel") Intent.ACTION_DIAL else Intent.ACTION_VIEW
        val intent = Intent(action, uri)
        // Starts only when some activity resolves the intent. Otherwise the tap does nothing.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun onLogoutClicked(isGuest: Boolean) {
        // Guests see the login label, and tapping it calls logout straight away without a
        // confirmation dialog.
        if (isGuest) {
            mainActivityViewModel.logout()
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.profile_logout_confirm)
            .setPositiveButton(R.string.profile_logout) { _, _ -> mainActivityViewModel.logout() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showAvatarDialog() {
        // The delete option is appended only when an image exists, so index 2 means delete only in
        // that case.
        val hasImage = !sharedViewModel.userData.value?.image.isNullOrBlank()
        val options = arrayListOf(
            getString(R.string.profile_avatar_camera),
            getString(R.string.profile_avatar_gallery)
        )
        if (hasImage) options.add(getString(R.string.profile_avatar_delete))
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.profile_avatar_title)
            .setItems(options.toTypedArray()) { _, which -> onAvatarOptionChosen(which) }
            .show()
    }

    private fun onAvatarOptionChosen(which: Int) {
        when (which) {
            // Indexes follow the options order: 0 camera, 1 gallery, 2 delete. A false result from
            // takePicture shows a generic error toast.
            0 -> if (!cameraManager.takePicture(requireActivity())) {
                Toast.makeText(requireContext(), R.string.error_default, Toast.LENGTH_SHORT).show()
            }
            // Started from the activity, so the result goes to the activity with
            // GALLERY_REQUEST_CODE, not to this fragment.
            1 -> requireActivity().startActivityForResult(
                Intent(Intent.ACTION_PICK).setType("image/*"),
                GALLERY_REQUEST_CODE
            )
            2 -> profileViewModel.deleteImage()
        }
    }

    private fun handleArguments() {
        // Arguments persist with the fragment. Removing the keys after reading stops a rebuilt
        // view from forwarding a second time.
        val args = arguments ?: return
        val type = args.getString("type")
        val eventId = args.getString("event_id")
        val orderId = args.getString("order_id")
        args.remove("type")
        args.remove("event_id")
        args.remove("order_id")
        // The order of checks matters. The private notification and event checks need a non-empty
        // event id. If either fails, an order id, if present, still opens orders.
        when {
            type == "private_notification" && !eventId.isNullOrEmpty() -> navigateTo(
                R.id.action_profileFragment_to_privateNotificationsFragment,
                bundleOf("event_id" to eventId)
            )
            type == "event" && !eventId.isNullOrEmpty() -> navigateTo(
                R.id.action_profileFragment_to_newsFragment,
                bundleOf("event_id" to eventId, "type" to type)
            )
            !orderId.isNullOrEmpty() -> navigateTo(
                R.id.action_profileFragment_to_ordersFragment,
                bundleOf("order_id" to orderId)
            )
        }
    }

    companion object {
        /**
         * Public, so code that receives the activity result can match it.
         */
        const val GALLERY_REQUEST_CODE = 2327
        /**
         * Both keys get the notification badge and route to the private notifications screen.
         */
        private val NOTIFICATION_KEYS = listOf("PRIVATE_NOTIFICATIONS", "NOTIFICATIONS")
    }
}
