/*
 * Shows the signed-in user's bonus card: a QR code and formatted card number taken from the
 * activity-wide user data, plus loyalty text when a loyalty system is active. onCreate obtains the
 * shared view model, onCreateView builds the layout and stores the binding, and onViewCreated
 * observes user data to fill the views. While the screen is open, brightness is raised to full. It
 * is restored in onDestroyView unless the nav host's first child is still a BonusCardFragment.
 * Each resume reloads user info and reports the card as shown.
 */
package club.dalvevan.pizzaday.view.bonuscard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.Utils
import club.dalvevan.pizzaday.config.navigation.getTitleByNavItemType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.databinding.FragmentBonuscardBinding
import club.dalvevan.pizzaday.ui.screens.QueryCodeView
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.usecases.library.customviews.scanner.ScannerViewHelper
import club.dalvevan.pizzaday.utils.QrUtils
import club.dalvevan.pizzaday.utils.loyalty.LoyaltyHelper
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.bonus_card.BonusCardViewModel
import com.bumptech.glide.RequestManager
import timber.log.Timber
import javax.inject.Inject

class BonusCardFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to this fragment, unlike sharedViewModel, which is scoped to the activity.
     */
    private val bonusCardViewModel: BonusCardViewModel by viewModels { viewModelFactory }
    private lateinit var sharedViewModel: SharedViewModel

    @Inject lateinit var glide: RequestManager

    @Inject lateinit var loyaltyHelper: LoyaltyHelper

    @Inject lateinit var generalConfig: GeneralConfig
    @Inject lateinit var scannerViewHelper: ScannerViewHelper
    /**
     * Holds the brightness read in onViewCreated and written back in onDestroyView; -1f is only
     * the value before the first read.
     */
    private var previousScreenBrightness : Float = -1f
    private lateinit var binding: FragmentBonuscardBinding

    override fun animateAsBottomNavChild(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taking the provider from requireActivity() gives the same SharedViewModel instance that
        // other screens of the activity use, so userData here reflects reloads from anywhere.
        sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            SharedViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBonuscardBinding.inflate(inflater)
        binding.cvQrcode.setContent {
            // The Compose content re-renders whenever userData emits; until a value arrives, the
            // fixed fallback string is encoded instead.
            QueryCodeView(sharedViewModel.userData.observeAsState().value?.safeCardNumber ?: "000000000000000")
        }

        // Background
        Utils.getDrawable(appContext, "bonus_card_bg")
            ?.let { binding.fragmentBonusCardIvBg.setImageDrawable(it) }

        // Title
        val guestCardTab = generalConfig.pages.findTab(NavTabsType.GUEST_CARD)
        val title = getTitleByNavItemType(requireContext(), guestCardTab)
        binding.fragmentBonusCardTitle.text = title

        // Stored only after all setup so onViewCreated can read the same binding through the
        // lateinit field.
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding

        sharedViewModel.userData.observe(viewLifecycleOwner) { profileResponse ->
            bonusCardViewModel.showInAppReview(requireActivity())
            // A loyaltySystem of "none" hides both loyalty views; any other value shows them and
            // fills them from loyaltyHelper.
            if (profileResponse.loyaltySystem == "none") {
                binding.fragmentBonusCardAvailableText.visibility = View.GONE
                binding.fragmentBonusCardDiscount.visibility = View.GONE
            } else {
                binding.fragmentBonusCardAvailableText.visibility = View.VISIBLE
                binding.fragmentBonusCardDiscount.visibility = View.VISIBLE
                binding.fragmentBonusCardAvailableText.text = loyaltyHelper.value.loyaltyTypeText
                // Keeps only the text before the first comma, e.g. "10%, extra" becomes "10%"; a
                // string without a comma is kept whole.
                binding.fragmentBonusCardDiscount.text = loyaltyHelper.value.loyaltyString.substringBefore(",")
            }
            binding.fragmentBonusCardNumber.text = QrUtils.formatCardNumber(profileResponse.safeCardNumber)
            Timber.i("QR number from Bonuscard: %s",profileResponse.safeCardNumber)
            binding.cvQrcode.clipToOutline = true
            binding.fragmentBonusCardInfoIv.setOnOneClickListener {
                navigateTo(R.id.to_bonusCardInfoDialog)
            }
        }
        // Read before forcing full brightness, so the saved value is the user's own setting.
        previousScreenBrightness = QrUtils.getBrightness(requireActivity())
        QrUtils.setBrightness(1.0f,requireActivity())
    }

    override fun onResume() {
        super.onResume()

        bonusCardViewModel.bonusCardShowed()
        // Triggers a fresh userData emission, which re-runs the observer above and refreshes the
        // card each time the screen resumes.
        sharedViewModel.reloadUserInfo()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the job provided by ContextFragment when the fragment stops.
        super.getJob().cancel()
    }

    override fun onDestroyView() {
        try{
            val fragmentMain=requireActivity().supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host)
            val fragmentChildFragmentManager=fragmentMain?.childFragmentManager
            val listFragments = fragmentChildFragmentManager?.fragments
            // Throws when the list is empty; the catch below then restores brightness anyway. A
            // null list yields null, which also restores it.
            val currentFragment=listFragments?.get(0)
            if(currentFragment !is BonusCardFragment){// keep full brightness while another BonusCardFragment is shown
                QrUtils.setBrightness(previousScreenBrightness,requireActivity())
            }
        }catch(e:Exception){
            QrUtils.setBrightness(previousScreenBrightness,requireActivity())
        }
        // Clears FLAG_SECURE from the window so later screens are not kept out of screenshots.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroyView()
    }
}
