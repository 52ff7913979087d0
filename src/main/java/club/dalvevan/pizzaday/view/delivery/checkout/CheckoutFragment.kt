/*
 * Runs the order checkout screen. It reads establishment, basket, bonus and delivery-date state
 * from an activity-scoped DeliveryViewModel, shows delivery or pickup options, payment methods,
 * cutlery choices and sums, and sends each user edit back to that view model. onCreate gets the
 * view models and builds the keyboard listener. onCreateView inflates the layout, binds fields
 * through initView and registers the LiveData observers. onViewCreated starts the delivery-date
 * job, which onDestroyView stops. Confirm packs the entered fields into a UserOrderInput; the
 * success observer then shows a confirmation dialog, or navigates to payment when the created
 * order carries a payment reference.
 */
package club.dalvevan.pizzaday.view.delivery.checkout

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.ConfigHelper
import club.dalvevan.pizzaday.config.pojos.general.DeliveryConfig
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.delivery.view.navigateTo
import club.dalvevan.pizzaday.models.DeliveryType
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.OrderCutlery
import club.dalvevan.pizzaday.models.PaymentMethodType
import club.dalvevan.pizzaday.models.PaymentType
import club.dalvevan.pizzaday.models.WorkingStatusProvider
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.InputFilterMinMax
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.usecases.library.base.util.applyInternalScroll
import club.dalvevan.pizzaday.usecases.library.base.util.toBoolean
import club.dalvevan.pizzaday.usecases.library.base.util.toInt
import club.dalvevan.pizzaday.usecases.library.customviews.RadioGroupAdvanced
import club.dalvevan.pizzaday.usecases.library.customviews.TwoLineRadioButton
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.IIncrDecrView
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.IncrDecrView
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.OnNumberChangedListener
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.pizzaday.view.delivery.checkout.timepicker.DeliveryTimePickerBuilder
import club.dalvevan.pizzaday.view.delivery.checkout.timepicker.EstablishmentWorkTimeRange
import club.dalvevan.pizzaday.view.establishment.changeEstablishment.ChangeEstablishmentFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.ChangeValidationStatus
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.UserOrderInput
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.google.android.material.internal.ViewUtils
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CheckoutFragment : DaggerFragment(), Toolbar {

    @Inject
    lateinit var configHelper: ConfigHelper

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    /**
     * Takes the first non-null value from three sources in order: the injected config's
     * delivery.hasCallback, then the value read from R.raw.default_config, then true. Until
     * onCreateView fills confirmConfig, only the first source or the default can apply.
     */
    private val hasCallback: Boolean
        get() = generalConfig.pages.viewsConfig.delivery?.hasCallback
            ?: confirmConfig?.hasCallback
            ?: true

    /**
     * Filled in onCreateView from R.raw.default_config and used only as the second fallback of
     * hasCallback.
     */
    private var confirmConfig: DeliveryConfig? = null

    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var deliveryViewModel: DeliveryViewModel

    private lateinit var onTimeTV: TextView
    private lateinit var entranceET: EditText
    private lateinit var floorET: EditText
    private lateinit var apartmentET: EditText
    private lateinit var confirmBTN: Button
    private lateinit var changeCL: ConstraintLayout
    private lateinit var changeET: EditText
    private lateinit var commentET: EditText
    private lateinit var bonusAmountET: EditText
    /**
     * Reassigned by applyPickupView and applyDeliveryView and run right away, so it holds the
     * visibility routine of the delivery type applied last.
     */
    private lateinit var deliveryTypeStrategy: () -> Unit
    private lateinit var personCounter: IIncrDecrView
    /**
     * Built in onCreate, added in onResume and removed in onPause, so it only reacts to layout
     * changes while the fragment is resumed.
     */
    private lateinit var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Sent as UserOrderInput.call. The callback switch stores the inverse of its checked state, so
     * a checked switch means false.
     */
    private var call = true

    /**
     * Rebuilt by updateDeliveryTimeView for the current establishment and delivery type. It stays
     * null until the first establishment arrives, and it is passed as-is to the time picker
     * builder.
     */
    private var timeRangeHolder: EstablishmentWorkTimeRange? = null
    private var timePickerDialog: SingleDateAndTimePickerDialog.Builder? = null

    /**
     * Replaced only when a basket emission is non-empty; an empty basket leaves the previous list
     * in place for the next confirm.
     */
    private var productIDs: ArrayList<Int> = arrayListOf()
    /**
     * Weekday name plus hours and minutes, used by formatDeliveryDate for dates other than today.
     */
    private val timeFormat = SimpleDateFormat("EEEE HH:mm", Locale.getDefault())
    /**
     * Hours and minutes only. It formats the delivery date shown in onTimeTV and today's dates in
     * formatDeliveryDate.
     */
    private val todayFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private var timePickerIsReady = true
    /**
     * Set by the address click handler and cleared 800 ms later, so repeated taps within that time
     * start no second navigation.
     */
    private var isTransitionInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both view models are scoped to the activity, so they outlive this fragment's view. Any
        // fragment of the same activity that uses this factory gets the same instances.
        sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(SharedViewModel::class.java)
        deliveryViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(DeliveryViewModel::class.java)
        // Both calls run once per fragment instance, before onCreateView registers any observer.
        deliveryViewModel.listenEstablishmentChanges()
        deliveryViewModel.validateUserData()

        val root: View  = requireActivity().findViewById(R.id.main_container)

        // Hide the checkout bar while the soft keyboard takes up the screen
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            // The root view height minus the container height is the space taken away from the
            // container. For example, at a density of 2, 200 dp is 400 px, so a difference of 900
            // px hides the checkout bar and 100 px shows it again.
            val heightDiff: Int = root.rootView.height - root.height
            if (heightDiff > ViewUtils.dpToPx(requireContext(), 200)) {
                // requireView throws without a view. The listener is only attached between
                // onResume and onPause, when the view exists.
                requireView().findViewById<ConstraintLayout>(R.id.fragment_checkout_cl_checkout).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.fragment_checkout_cl_checkout).visibility = View.VISIBLE
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_checkout, container, false)

        // The bundled default config is re-read every time the view is created; only its delivery
        // section is kept, as a fallback for hasCallback.
        confirmConfig = configHelper.getConfig(requireContext(), R.raw.default_config)
            .generalConfig.pages.viewsConfig.delivery
        // The injected config's delivery section decides below whether the callback switch starts
        // checked.
        val delivery = generalConfig.pages.viewsConfig.delivery

        // Fills the confirm_bonuses_available template with the bonus value's toString().
        deliveryViewModel.userDataBonuses.observe(viewLifecycleOwner, { bonus ->
            view.findViewById<AppCompatTextView>(R.id.fragment_checkout_bonus_amount)
                .text = String.format(getString(R.string.confirm_bonuses_available), bonus.toString())
        })

        initView(view)
        initToolbar(appContext, view.findViewById(R.id.fragment_checkout_toolbar),
            resources.getString(R.string.confirm_nav_title), false, true)

        // Each new maximum replaces all filters on the bonus field with a 0..max
        // InputFilterMinMax. The lambda given to it writes max into the field.
        deliveryViewModel.maxBonusAmountLD.observe(viewLifecycleOwner, { max ->
            bonusAmountET.filters = arrayOf(InputFilterMinMax(0, max, { bonusAmountET.setText(max.toString()) }))
        })

        // For every establishment emission, the offset is reset to deliveryTimeOffset or 30. Then
        // fillEstablishmentData settles the delivery type and time range before the sums and
        // cutlery list are redrawn.
        deliveryViewModel.currentEstablishmentEvent.observe(viewLifecycleOwner, { establishment ->
            deliveryViewModel.setTimeOffSet(deliveryViewModel.deliveryTimeOffset ?: 30)
            fillEstablishmentData(view, establishment)
            fillSum(view)
            prepareCutleryView(view)
        })

        // Hides the loader on any checkout error emission.
        deliveryViewModel.checkoutErrorEvent.observe(viewLifecycleOwner, {
            this.view?.findViewById<ProgressBar>(R.id.curvesLoaderCheckout)?.visibility = View.GONE
        })

        // contentIfNotHandled returns the event only once, so a re-delivered success does not show
        // the dialog or navigate again. The confirm button is re-enabled either way.
        deliveryViewModel.checkoutSuccessEvent.observe(viewLifecycleOwner, {
            it.contentIfNotHandled?.let {
                // The plain let also runs for a null paymentRef, which isNullOrEmpty treats like
                // an empty one and sends to the dialog branch.
                deliveryViewModel.orderIsCreated.value?.payment?.paymentRef.let {
                    if (it.isNullOrEmpty()) {
                        this.view?.findViewById<ProgressBar>(R.id.curvesLoaderCheckout)?.visibility = View.GONE
                        confirmBTN.isEnabled = true
                        templateBeautyDialogHelper.getOrderConfirmDialog(
                                requireActivity(), { findNavController().popBackStack() })
                            .show(parentFragmentManager, "CheckoutSuccessDialog")
                        // After the dialog is shown, the view model is told the order is complete
                        // and the bonus field is reset to "0". The dialog's callback pops this
                        // screen off the back stack.
                        deliveryViewModel.createOrderComplete()
                        bonusAmountET.setText("0")
                    } else {
                        // A payment reference means the order still has to be paid online
                        val bundle = Bundle().apply {
                            putParcelable("linkKey", deliveryViewModel.orderIsCreated.value)
                        }
                        // The bundle is also kept as this fragment's arguments before navigating
                        // to the payment screen under the key "linkKey".
                        arguments = bundle
                        findNavController().navigateTo(R.id.action_checkoutFragment_to_PaymentFragment, bundle)
                    }
                }
            }
            confirmBTN.isEnabled = true
        })

        // The three lambdas split error handling. The first only hides the loader. The second
        // passes the error to handleAllServerErrors and reports its errorCode to the view model.
        // The third passes it to handleInternalError. The last two re-enable confirm so the user
        // can retry.
        deliveryViewModel.checkoutErrorEvent.observe(viewLifecycleOwner,
            {
                this.view?.findViewById<ProgressBar>(R.id.curvesLoaderCheckout)?.visibility = View.GONE
            },
            {
                errorHandler.handleAllServerErrors(it)
                confirmBTN.isEnabled = true
                deliveryViewModel.onCheckoutError(it.errorCode)
            },
            {
                errorHandler.handleInternalError(it)
                confirmBTN.isEnabled = true
            }
        )

        // Any status other than OK clears the change field, resets the button and loader, and
        // shows a dialog for that status. OK does nothing here.
        deliveryViewModel.changeValidation.observe(viewLifecycleOwner, { statusEvent ->
            statusEvent.contentIfNotHandled?.let {
                if (it != ChangeValidationStatus.OK) {
                    invalidChangeValidation()
                    CheckoutDialogHelper(this).showValidationStatusDialog(it)
                }
            }
        })

        deliveryViewModel.basketChanged.observe(viewLifecycleOwner, { basketItems ->
            basketItems.takeIf { it.isNotEmpty() }?.let {
                // Only non-empty baskets refresh the product IDs, but the sums are redrawn on
                // every emission.
                productIDs = deliveryViewModel.getProductIDs(it)
            }
            fillSum(view)
        })


        // The first render uses whatever the view model already holds; the establishment observer
        // redraws both sums and cutlery when data arrives.
        fillSum(view)
        prepareCutleryView(view)

        // The listener is in place before updatePaymentTypes runs, so the check(newId) made there
        // happens with it already registered.
        view.findViewById<RadioGroupAdvanced>(R.id.fragment_checkout_rg_payment)
            .setOnCheckedChangeListener { _, checkedID ->
                updatePayment(view, checkedID)
            }
        updatePaymentTypes(view)


        bonusAmountET.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every keystroke forwards the raw text, including an empty string when the field
                // is cleared.
                deliveryViewModel.onBonusAmountChanged(p0.toString())
            }
        })


        // When the config says callback is false, call starts false and the switch starts checked,
        // which matches the call = !isChecked rule below.
        if (delivery?.callback == false) {
            call = false
            view.findViewById<SwitchCompat>(R.id.fragment_checkout_switch_call).isChecked = true
        }
        view.findViewById<ConstraintLayout>(R.id.fragment_checkout_callback).visibility =
            if (!hasCallback) View.GONE else View.VISIBLE
        view.findViewById<SwitchCompat>(R.id.fragment_checkout_switch_call)
            .setOnCheckedChangeListener { _, isChecked ->
                call = !isChecked
            }



        // The counter starts at 1 each time the view is created; only changes reported through the
        // listener reach setPplAmount.
        personCounter = view.findViewById<IncrDecrView>(R.id.fragment_checkout_persons_counter)
        personCounter.setCurrentNumber(1)
        personCounter.setOnNumberChangedListener(object : OnNumberChangedListener {
            override fun onChanged(currentNumber: Int) {
                deliveryViewModel.setPplAmount(currentNumber)
            }
        })


        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_address)
            .setOnClickListener {
                // Back press is blocked and further taps are ignored for 800 ms while navigation
                // to the destination screen starts. The hosting activity must implement
                // OnBackPressedSelector, or the cast throws.
                if (isTransitionInProgress) return@setOnClickListener
                (activity as OnBackPressedSelector).isBackPressedEnabled = false
                isTransitionInProgress = true

                this.view?.postDelayed({
                    isTransitionInProgress = false
                    (activity as OnBackPressedSelector).isBackPressedEnabled = true
                }, 800)
                findNavController().navigateTo(R.id.action_checkoutFragment_to_deliveryDestinationFragment)
            }

        // The button stays disabled with the loader shown until the success, error or
        // change-validation observer turns it back on. A null cutlery selection in the view model
        // is sent as an empty list.
        confirmBTN.setOnOneClickListener {
            confirmBTN.isEnabled = false
            this.view?.findViewById<ProgressBar>(R.id.curvesLoaderCheckout)?.visibility = View.VISIBLE
            deliveryViewModel.onConfirmClicked(UserOrderInput(
                call = call,
                changeFrom = changeET.text.toString(),
                comment = commentET.text.toString(),
                deliveryDate = deliveryViewModel.deliveryDate.value,
                productIDs = productIDs,
                selectedCutleries = deliveryViewModel.selectedCutleries ?: arrayListOf(),
                entrance = entranceET.text.toString(),
                floor = floorET.text.toString(),
                apartment = apartmentET.text.toString()
            ))
        }


        onTimeTV.setOnClickListener {
            showTimePicker()
        }


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The job started here is paired with stopDeliveryDateJob in onDestroyView. A null date
        // shows as an empty string, and any other date as hours and minutes, for example 18:45.
        deliveryViewModel.startDeliveryDateJob()
        deliveryViewModel.deliveryDate.observe(viewLifecycleOwner, { date ->
            onTimeTV.text = date?.let { todayFormat.format(it) } ?: ""
        })
    }

    override fun onResume() {
        super.onResume()
        // Attaching on resume and detaching on pause keeps the keyboard listener from running
        // while the fragment is in the background.
        requireActivity().findViewById<View>(R.id.main_container)
            .viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().findViewById<View>(R.id.main_container)
            .viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
    }

    override fun onDestroyView() {
        // The date job is stopped and any open time picker is closed before the view is torn down,
        // so neither outlives the view it updates.
        deliveryViewModel.stopDeliveryDateJob()
        timePickerDialog?.close()
        super.onDestroyView()
    }

    /**
     * Shows the delivery address block and the delivery fee row, and hides the pickup block.
     */
    private fun showDeliveryTypeView(view: View) {
        view.findViewById<ConstraintLayout>(R.id.fragment_checkout_cl_delivery).visibility = View.VISIBLE
        view.findViewById<LinearLayoutCompat>(R.id.fragment_checkout_ll_pickup).visibility = View.GONE
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_delivery_sum_text).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_delivery_sum).visibility = View.VISIBLE
    }

    /**
     * Reverses showDeliveryTypeView and also re-enables confirm.
     */
    private fun showPickupTypeView(view: View) {
        view.findViewById<ConstraintLayout>(R.id.fragment_checkout_cl_delivery).visibility = View.GONE
        view.findViewById<LinearLayoutCompat>(R.id.fragment_checkout_ll_pickup).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_delivery_sum_text).visibility = View.GONE
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_delivery_sum).visibility = View.GONE
        confirmBTN.isEnabled = true
    }

    /**
     * Each of the three buttons either gets its title from the establishment's matching
     * PaymentType or is hidden when none matches. Hidden buttons are never shown again here. The
     * view model's current type is re-checked if its button is still visible; otherwise the first
     * visible one in the order ONLINE, CARD_TO_COURIER, CASH is checked. For example, with CASH
     * stored and ONLINE and CASH offered, CASH stays checked; with only ONLINE offered, ONLINE is
     * checked. If no button is visible, nothing is checked.
     */
    private fun updatePaymentTypes(view: View) {

        val payments = arrayListOf(
            Pair(PaymentMethodType.ONLINE, view.findViewById<TwoLineRadioButton>(R.id.fragment_checkout_rb_card)),
            Pair(PaymentMethodType.CARD_TO_COURIER, view.findViewById<TwoLineRadioButton>(R.id.fragment_checkout_rb_card_to_courier)),
            Pair(PaymentMethodType.CASH, view.findViewById<TwoLineRadioButton>(R.id.fragment_checkout_rb_cash))
        )

        payments.forEach {
            val payment = findPaymentType(it.first)
            payment?.let { payment ->
                it.second.setTitle(payment.description.title)
            } ?: kotlin.run {
                it.second.visibility = View.GONE
            }
        }

        val availablePayments = payments.filter { it.second.visibility != View.GONE }
        if (availablePayments.isNotEmpty()) {
            with(view.findViewById<RadioGroupAdvanced>(R.id.fragment_checkout_rg_payment)) {
                val newId = (deliveryViewModel.paymentType?.let {
                    availablePayments.find { payment -> payment.first == it }
                } ?: availablePayments.first())
                    .second.getID()
                check(newId)
            }
        }
    }

    /**
     * Returns null when there is no current establishment, when it has no payment types, or when
     * none of them has this type. The inner return leaves the function directly.
     */
    private fun findPaymentType(type: PaymentMethodType): PaymentType? {
        return deliveryViewModel.currentEstablishment?.let { establishment ->
            return establishment.paymentTypes?.let { establishmentTypes ->
                establishmentTypes.find { it.paymentType == type }
            }
        }
    }

    /**
     * Maps the checked button to a payment type. Only CASH shows the change-amount block; an ID
     * matching none of the three buttons changes nothing.
     */
    private fun updatePayment(view: View, checkedID: Int) {
        if (checkedID == view.findViewById<TwoLineRadioButton>(R.id.fragment_checkout_rb_card).getID()) {
            deliveryViewModel.setPaymentType(PaymentMethodType.ONLINE)
            changeState(false)
        } else if (checkedID == view.findViewById<TwoLineRadioButton>(R.id.fragment_checkout_rb_card_to_courier).getID()){
            deliveryViewModel.setPaymentType(PaymentMethodType.CARD_TO_COURIER)
            changeState(false)
        } else if (checkedID == view.findViewById<TwoLineRadioButton>(R.id.fragment_checkout_rb_cash).getID()) {
            deliveryViewModel.setPaymentType(PaymentMethodType.CASH)
            changeState(true)
        }
    }

    /**
     * The container is cleared first, so repeated calls rebuild the list instead of adding to it.
     * With no categories the callback returns early, and the container keeps its old visibility
     * with no children. Each category inflates one header view, and each cutlery in it inflates
     * one row.
     */
    private fun prepareCutleryView(view: View) {
        val container = view.findViewById<LinearLayoutCompat>(R.id.fragment_checkout_cutlery_category_ll)
        container.removeAllViews()
        deliveryViewModel.getCurrentEstab({
            val cutleryCategories = it.cutleryCategories
            if (cutleryCategories.isNullOrEmpty()) return@getCurrentEstab
            cutleryCategories.let { categories ->
                categories.forEach { category ->
                    val categoryView = layoutInflater.inflate(R.layout.view_cutlery_category, container, false) as ViewGroup
                    categoryView.findViewById<AppCompatTextView>(R.id.view_cutleries_tv).text = category.description.title
                    category.cutleries.forEach { cutlery ->
                        val cutleryLayout = layoutInflater.inflate(R.layout.view_cutlery, categoryView, false)
                        cutleryLayout.findViewById<AppCompatTextView>(R.id.view_cutlery_title).text = cutlery.description.title
                        cutleryLayout.setOnClickListener {
                            // A tap flips the checkbox, stores the new state as an int on the
                            // cutlery object, and adds or removes that cutlery in the view model
                            // with a quantity of 1.
                            val currentChecked = !cutleryLayout.findViewById<AppCompatCheckBox>(R.id.view_cutlery_checkbox).isChecked
                            cutleryLayout.findViewById<AppCompatCheckBox>(R.id.view_cutlery_checkbox).isChecked = currentChecked
                            cutlery.isSelected = currentChecked.toInt()
                            if (currentChecked) {
                                deliveryViewModel.onCutleriesAdd(OrderCutlery(cutlery.id, 1))
                            } else deliveryViewModel.onCutleriesRemoved(OrderCutlery(cutlery.id, 1))
                        }
                        // While the view model has no selection list yet, the cutlery's own
                        // isSelected flag sets the checkbox; after that, the view model's
                        // selection decides.
                        cutleryLayout.findViewById<AppCompatCheckBox>(R.id.view_cutlery_checkbox).isChecked =
                            if (deliveryViewModel.selectedCutleries == null) {
                                cutlery.isSelected.toBoolean()
                            } else {
                                deliveryViewModel.isCutlerySelected(cutlery.id)
                            }


                        categoryView.findViewById<LinearLayoutCompat>(R.id.view_cutlery_category_ll)
                            .addView(cutleryLayout)
                    }
                    container.addView(categoryView)
                }
                container.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Clears the change amount and undoes the waiting state that confirm set up, so the user can
     * correct the amount and resubmit.
     */
    private fun invalidChangeValidation() {
        changeET.text.clear()
        confirmBTN.isEnabled = true
        view?.findViewById<ProgressBar>(R.id.curvesLoaderCheckout)?.visibility = View.GONE
    }

    private fun changeState(show: Boolean) {
        changeCL.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A new picker is built on each tap and stored, so onDestroyView can close it. deliveryMinDate
     * must already hold a value, or the !! throws. The current delivery date, if any, becomes the
     * picker's default. A picked time earlier than the minimum is replaced by the minimum; for
     * example, with a minimum of 18:30, a pick of 18:00 becomes 18:30.
     */
    private fun showTimePicker() {
        deliveryViewModel.getCurrentEstab({
            timePickerDialog = DeliveryTimePickerBuilder(requireContext(), deliveryViewModel.deliveryMinDate.value!!, timeRangeHolder)
                .apply {
                    deliveryViewModel.deliveryDate.value?.let {
                        defaultDate(it)
                    }
                }
                .listener {
                    // Dates before the earliest possible delivery fall back to that minimum
                    if (it < deliveryViewModel.deliveryMinDate.value!!) selectDeliveryDate(deliveryViewModel.deliveryMinDate.value)
                    else selectDeliveryDate(it)
                }
            timePickerDialog!!.display()
        })
    }

    /**
     * A null date is ignored, so the previous delivery date stays.
     */
    private fun selectDeliveryDate(date: Date?) {
        date?.let { deliveryViewModel.deliveryDate.value = it }
    }

    /**
     * A date that falls today becomes the today string followed by hours and minutes, for example
     * "<today> 18:45"; any other date uses the weekday format.
     */
    private fun formatDeliveryDate(date: Date): String {
        return if (DateUtils.isToday(date.time)) {
            "${appContext.getString(R.string.today)} ${todayFormat.format(date)}"
        } else timeFormat.format(date)
    }

    /**
     * All four values are read again from the view model on each call, so callers just re-run this
     * after anything that changes the type, basket or bonus.
     */
    private fun fillSum(view: View) {
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_delivery_sum)
            .text = formatHelper.formatPrice(deliveryViewModel.deliveryCost)
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_total_sum)
            .text = formatHelper.formatPrice(deliveryViewModel.totalSum)

        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_bonus)
            .text = formatHelper.formatSpentMoney(deliveryViewModel.bonusAmount)
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_sum)
            .text = formatHelper.formatPrice(deliveryViewModel.sum)
    }

    /**
     * The bonus block is hidden when the percent is null or 0. The bonus field is set to the view
     * model's current bonus amount.
     */
    private fun fillEstablishmentData(view: View, establishment: EstablishmentDeliveryObject) {
        val bonusPercent: Int? = establishment.bonus?.percent
        val pickupAddress: String = establishment.description.address

        showBonus(view, bonusPercent == null || bonusPercent == 0)
        bonusAmountET.setText(deliveryViewModel.bonusAmount.toString())
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_bonus_info).text = String.format(getString(R.string.confirm_limit_bonuses), bonusPercent.toString())

        initDeliveryTypeChangeListener(view, establishment)
        updateDeliveryTimeView(view, establishment)

        // The pickup address opens the establishment chooser only when deliveryIsNetwork is set;
        // otherwise taps are ignored, and the background below differs to match.
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_pickup_address).setOnClickListener {
            if (!generalConfig.deliveryIsNetwork) return@setOnClickListener
            findNavController().navigateTo(R.id.action_checkoutFragment_to_changeEstablishmentFragment,
            ChangeEstablishmentFragment.getBundle(establishment.id))
        }

        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_address)
            .text = deliveryViewModel.userAddress?.secondaryAddress ?: ""

        // Builds the title, adding ", address" only when the address is non-empty, for example
        // "Title, Address" or just "Title".
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_pickup_address).text =
            "${establishment.description.title}${if (pickupAddress.isNotEmpty()) ", $pickupAddress" else ""}"


        if (generalConfig.deliveryIsNetwork) {
            view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_pickup_address).background = ContextCompat.getDrawable(requireContext(), R.drawable.default_content_sec_bg)
        } else {
            view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_pickup_address).background = ContextCompat.getDrawable(requireContext(), R.drawable.default_content_bg)
        }

        // An unavailable type is checked away from and disabled; an available one is re-enabled,
        // because a previous establishment may have disabled it.
        if (!establishment.hasDelivery) {
            view.findViewById<RadioGroup>(R.id.fragment_checkout_delivery_type_rg).check(R.id.fragment_checkout_type_pickup)
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_delivery).isClickable = false
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_delivery).isEnabled = false
        } else {
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_delivery).isClickable = true
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_delivery).isEnabled = true
        }
        if (!establishment.hasPickup) {
            view.findViewById<RadioGroup>(R.id.fragment_checkout_delivery_type_rg).check(R.id.fragment_checkout_type_delivery)
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_pickup).isClickable = false
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_pickup).isEnabled = false
        } else {
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_pickup).isClickable = true
            view.findViewById<RadioButton>(R.id.fragment_checkout_type_pickup).isEnabled = true
        }


        // Reconciles the view model's stored type with what this establishment offers, switching
        // to the other type when the stored one is unavailable. Any other value, including null,
        // leaves the view unchanged.
        when (deliveryViewModel.deliveryType) {
            DeliveryType.DELIVERY -> {
                if (establishment.hasDelivery) {
                    applyDeliveryView(view)
                } else {
                    deliveryViewModel.setDeliveryType(DeliveryType.PICKUP)
                    applyPickupView(view)
                }
            }
            DeliveryType.PICKUP -> {
                if (establishment.hasPickup) {
                    applyPickupView(view)
                } else {
                    deliveryViewModel.setDeliveryType(DeliveryType.DELIVERY)
                    applyDeliveryView(view)
                }
            }
            else -> {}
        }
    }

    /**
     * The listener is replaced on each establishment emission, so it always uses the latest
     * establishment for the time range. The check() that apply*View makes on the already checked
     * button does not fire the listener again in RadioGroup, so this does not loop.
     */
    private fun initDeliveryTypeChangeListener(view: View, establishment: EstablishmentDeliveryObject) {
        view.findViewById<RadioGroup>(R.id.fragment_checkout_delivery_type_rg)
            .setOnCheckedChangeListener { radioGroup, checkedID ->
                if (checkedID == view.findViewById<RadioButton>(R.id.fragment_checkout_type_delivery).id) {
                    applyDeliveryView(view)
                } else if (checkedID == view.findViewById<RadioButton>(R.id.fragment_checkout_type_pickup).id){
                    applyPickupView(view)
                }
                fillSum(view)
                updateDeliveryTimeView(view, establishment)
            }
    }

    private fun updateDeliveryTimeView(view: View, establishment: EstablishmentDeliveryObject) {
        // Falls back to 30 and is raised to at least 5. For example, null gives 30, 3 gives 5 and
        // 45 stays 45.
        val offset = deliveryViewModel.deliveryTimeOffset ?: 30
        val deliveryTimeOffset = if (offset > 5) offset else 5

        // Delivery builds its range from the delivery time list, and pickup from the working
        // times. The range's earliest time then becomes the delivery date, so switching type
        // resets any earlier pick.
        timeRangeHolder = EstablishmentWorkTimeRange(
            if (deliveryViewModel.isDelivery()) ArrayList<WorkingStatusProvider>(establishment.deliveryTimesList) else establishment.workingTimes,
            deliveryTimeOffset)
        view.findViewById<LinearLayout>(R.id.fragment_checkout_delivery_time_container).visibility = View.VISIBLE
        selectDeliveryDate(timeRangeHolder?.getMinTime())
    }

    /**
     * Checks the pickup button, stores PICKUP in the view model, then records and runs the pickup
     * visibility routine.
     */
    private fun applyPickupView(view: View) {
        view.findViewById<RadioGroup>(R.id.fragment_checkout_delivery_type_rg).check(R.id.fragment_checkout_type_pickup)
        deliveryViewModel.setDeliveryType(DeliveryType.PICKUP)
        deliveryTypeStrategy = { showPickupTypeView(view) }
        deliveryTypeStrategy()
    }

    /**
     * The same steps as applyPickupView, for DELIVERY.
     */
    private fun applyDeliveryView(view: View) {
        view.findViewById<RadioGroup>(R.id.fragment_checkout_delivery_type_rg).check(R.id.fragment_checkout_type_delivery)
        deliveryViewModel.setDeliveryType(DeliveryType.DELIVERY)
        deliveryTypeStrategy = { showDeliveryTypeView(view) }
        deliveryTypeStrategy()
    }

    /**
     * hide is inverted: true hides the bonus input, label and amount, and false shows them.
     */
    private fun showBonus(view: View, hide: Boolean) {
        val visibility = if (!hide) View.VISIBLE else View.GONE
        view.findViewById<ConstraintLayout>(R.id.fragment_checkout_bonus).visibility = visibility
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_bonus_text).visibility = visibility
        view.findViewById<AppCompatTextView>(R.id.fragment_checkout_tv_bonus).visibility = visibility
    }

    /**
     * Must run before any use of the lateinit view fields. The watchers are attached before the
     * setText calls, so the saved entrance, floor and apartment are also written back to the view
     * model through afterTextChanged.
     */
    private fun initView(view: View) {
        onTimeTV = view.findViewById(R.id.fragment_checkout_on_time)
        entranceET = view.findViewById(R.id.fragment_checkout_et_entrance)
        floorET = view.findViewById(R.id.fragment_checkout_et_floor)
        apartmentET = view.findViewById(R.id.fragment_checkout_et_apartment)
        confirmBTN = view.findViewById(R.id.fragment_checkout_btn_confirm)
        changeCL = view.findViewById(R.id.fragment_checkout_cl_change)
        changeET = view.findViewById(R.id.fragment_checkout_et_change)
        commentET = view.findViewById(R.id.fragment_checkout_et_comment)
        bonusAmountET = view.findViewById(R.id.fragment_checkout_bonus_et)

        commentET.applyInternalScroll()
        entranceET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                deliveryViewModel.setUserEntrance(p0?.toString() ?: "")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        floorET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                deliveryViewModel.setUserFloor(p0?.toString() ?: "")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        apartmentET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                deliveryViewModel.setUserApartment(p0?.toString() ?: "")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        val address = deliveryViewModel.userAddress
        entranceET.setText(address?.entrance ?: "")
        floorET.setText(address?.floor ?: "")
        apartmentET.setText(address?.apartment ?: "")
    }

}
