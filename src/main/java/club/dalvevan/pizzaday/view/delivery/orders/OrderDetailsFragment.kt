/*
 * Shows one delivery order taken from the fragment arguments and lets the user call support or
 * repeat the order. onViewCreated reads the order from either of two bundle keys, fills the
 * header, prices, address, comment, points and product list, then subscribes to the repeat events
 * of OrdersViewModel. Repeating goes through repeatOrder, where DeliveryViewModel checks the cart
 * and may clear it, then OrdersViewModel, whose event leads to repeatOrderEvent. That method
 * copies the order's establishment, delivery type and address into the activity-shared
 * DeliveryViewModel and navigates on. The binding exists only between onCreateView and
 * onDestroyView, and order must be assigned in onViewCreated before any other method reads it.
 */
package club.dalvevan.pizzaday.view.delivery.orders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.databinding.FragmentOrderDetailsBinding
import club.dalvevan.pizzaday.delivery.view.orders.OrderDetailsAdapter
import club.dalvevan.pizzaday.delivery.viewmodel.OrdersViewModel
import club.dalvevan.pizzaday.models.DeliveryType
import club.dalvevan.pizzaday.models.OrderDelivery
import club.dalvevan.pizzaday.usecases.PhoneManager
import club.dalvevan.pizzaday.usecases.library.base.util.formatWithMinusSign
import club.dalvevan.pizzaday.usecases.library.base.util.formatWithSign
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.log.Timber

class OrderDetailsFragment : DaggerFragment(), Toolbar {

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to this fragment's own ViewModelStore, so its repeat events belong to this screen
     * only.
     */
    internal lateinit var ordersViewModel: OrdersViewModel
    /**
     * Scoped to the activity, so values set here in repeatOrderEvent are seen by the screens
     * navigated to afterwards.
     */
    internal lateinit var deliveryViewModel: DeliveryViewModel

    @Inject
    lateinit var viewFormatHelper: ViewFormatHelper

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var phoneManager: PhoneManager

    /**
     * Nullable so onDestroyView can drop the view hierarchy; the `!!` uses below assume the view
     * currently exists.
     */
    private var bind: FragmentOrderDetailsBinding? = null

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var order: OrderDelivery
    private lateinit var productsAdapter: OrderDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ordersViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(OrdersViewModel::class.java)
        deliveryViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DeliveryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        bind = FragmentOrderDetailsBinding.inflate(layoutInflater)
        return bind!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initToolbar(appContext, bind!!.fragmentRestaurantDetailsToolbar, getString(R.string.orders_history_details), false, true)
        val args = arguments
        // If both keys are present, the orderKey branch wins because it is tested first, so the
        // push back-handling is not installed.
        if (args == null || !(args.containsKey(orderKey) || args.containsKey(pushOrderKey))) {
            // Without an order argument there is no order to show, so the user is told and the
            // screen is left.
            Toast.makeText(appContext, getString(R.string.error_default), Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
            return
        } else if (args.containsKey(orderKey)) {
            Timber.i("key: $orderKey")
            // The `!!` throws when the key is present but maps to null.
            order = args.getParcelable(orderKey)!!
        } else if (args.containsKey(pushOrderKey)) {
            // Opened from a push: back navigation leads to the orders list
            order = args.getParcelable(pushOrderKey)!!
            // Both the toolbar button and the system back press go to the orders list instead of
            // popping back, because a push-opened screen has no list beneath it.
            bind!!.fragmentRestaurantDetailsToolbar.toolbarBackBtn.setOnClickListener {
                findNavController().navigate(R.id.action_ordersDetailFragment_to_ordersFragment)
                Timber.i("onBackClicked Toolbar")
            }
            // Registered with viewLifecycleOwner, so the callback is removed when this view is
            // destroyed.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            findNavController().navigate(R.id.action_ordersDetailFragment_to_ordersFragment)
                            Timber.i("onBackClicked back btn")
                        }
                    })
            Timber.i("key: $pushOrderKey")
        }

        with(bind!!) {
            fragmentOrderDetailsTvQuantityPerson.text = order.countClients.toString()
            fragmentOrderDetailsTvTitle.text = order.establishment.description.title
            fragmentOrderDetailsTvEstabAddress.text = order.establishment.description.address
            fragmentOrderDetailsTvOrderId.text = order.numberString

            fragmentOrderDetailsTvOrderStatus.setTextColor(viewFormatHelper.statusColor(order.status.orderStatus))
            fragmentOrderDetailsTvOrderStatus.text = order.status.description.title

            fragmentOrderDetailsTvDate.text = viewFormatHelper.formatDate(order.date)

            val onTime = order.onTime
            if (onTime == null) {
                fragmentOrderDetailsTvOnDateText.visibility = View.GONE
                fragmentOrderDetailsTvOnDate.visibility = View.GONE
            } else {
                fragmentOrderDetailsTvOnDateText.visibility = View.VISIBLE
                fragmentOrderDetailsTvOnDate.visibility = View.VISIBLE
                fragmentOrderDetailsTvOnDate.text = viewFormatHelper.formatDate(onTime)
            }

            fragmentOrderDetailsItemTvDelivery.text = viewFormatHelper.formatPrice(order.deliveryPrice)
            fragmentOrderDetailsTvOrderTitle.text = "${getString(R.string.order_status_your_order)}:"
            fragmentOrderDetailsTvTotalText.text = "${getString(R.string.orders_history_total)}:"
            // The shown total adds delivery to the products sum, e.g. sum 500.0 and deliveryPrice
            // 100.0 are formatted as 600.0.
            fragmentOrderDetailsTvTotal.text = viewFormatHelper.formatPrice(order.sum + order.deliveryPrice)

            val adress = order.address
            // Only the street is shown; the else branch leaves both views at the visibility the
            // layout gives them.
            if (adress == null) {
                fragmentOrderDetailsTvAddressText.visibility = View.GONE
                fragmentOrderDetailsTvAddress.visibility = View.GONE
            } else {
                fragmentOrderDetailsTvAddress.text = adress.street
            }

            val commentText = order.comment
            if (commentText == null) {
                fragmentOrderDetailsTvComment.visibility = View.GONE
                fragmentOrderDetailsTvCommentText.visibility = View.GONE
            } else {
                fragmentOrderDetailsTvCommentText.text = "${getString(R.string.confirm_comment_title)}:"
                fragmentOrderDetailsTvComment.text = commentText
            }

            // When the payment type or its title is null, the text is set to null and the view
            // shows nothing.
            fragmentOrderDetailsTvPayment.text = order.paymentType?.description?.title
            updatePointsInfo(view)

            productsAdapter = OrderDetailsAdapter(appContext, viewFormatHelper, order.orderProducts)

            fragmentOrderDetailsRvProducts.layoutManager = LinearLayoutManager(appContext, RecyclerView.VERTICAL, false)
            fragmentOrderDetailsRvProducts.addItemDecoration(DividerItemDecoration(
                    fragmentOrderDetailsRvProducts.context,
                    DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(ContextCompat.getDrawable(appContext, R.drawable.orders_details_list_divider)!!)
            })
            fragmentOrderDetailsRvProducts.adapter = productsAdapter

            initCallSupportButton()

            val status = order.status.orderStatus
            // The repeat button appears only for a known, inactive status with hasRepeat exactly
            // true; a null hasRepeat counts as false.
            if (status != null && !status.isActive && order.hasRepeat == true) {
                fragmentOrderDetailsBtnRepeat.visibility = View.VISIBLE
                fragmentOrderDetailsBtnRepeat.setOnClickListener {
                    repeatOrder()
                }
            }
        }

        // contentIfNotHandled delivers each event once, so a re-created view does not run the
        // repeat again. A non-empty message is shown in a dialog whose OK button continues; an
        // empty one continues at once.
        ordersViewModel.orderRepeatEvent.observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { message ->
                if (message.isNotEmpty()) {
                    DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
                            .title(message)
                            .onOkBtnClickAction {
                                repeatOrderEvent()
                            }
                            .onOkBtnText(getString(R.string.order_clear_button_title))
                            .build()
                            .show(parentFragmentManager, "RepeatOrderMessage")
                } else {
                    repeatOrderEvent()
                }
            }
        }

        // Every fail event shows the generic error toast, whatever its content.
        ordersViewModel.orderRepeatFailEvent.observe(viewLifecycleOwner) {
            Toast.makeText(appContext, getString(R.string.error_default), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bind = null
    }

    /**
     * Missing points count as 0.0 for both values. Each value is colored only when positive, e.g.
     * spent 50.0 and accrual 0.0 color just the spent text; the whole block is hidden when
     * pointsIsEmpty is true.
     */
    private fun updatePointsInfo(view: View) {
        with(bind!!) {
            val spent = order.points?.spent ?: 0.0
            val accrual = order.points?.accrual ?: 0.0
            fragmentOrderDetailsTvSpent.text = spent.formatWithMinusSign()
            fragmentOrderDetailsTvAccrued.text = accrual.formatWithSign()

            if (accrual > 0) fragmentOrderDetailsTvAccrued.setTextColor(ContextCompat.getColor(appContext, R.color.colorSuccess))
            if (spent > 0) fragmentOrderDetailsTvSpent.setTextColor(ContextCompat.getColor(appContext, R.color.colorError))
            if (order.pointsIsEmpty) {
                fragmentOrderDetailsTvPointsContainer.visibility = View.GONE
            }
        }
    }

    /**
     * The DeliveryViewModel callback receives true when repeating may go ahead at once. On false
     * the user is asked to clear the cart, and only after the clear finishes is the repeat
     * requested by order id.
     */
    private fun repeatOrder() {
        deliveryViewModel.onRepeatClicked {
            if (it) {
                ordersViewModel.onRepeatClicked(order.id)
            } else {
                DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
                        .title(getString(R.string.order_clear_title))
                        .description(getString(R.string.order_clear_for_filled_cart))
                        .onOkBtnText(getString(R.string.order_clear_button_title))
                        .onOkBtnClickAction {
                            deliveryViewModel.onClearClicked {
                                ordersViewModel.onRepeatClicked(order.id)
                            }
                        }
                        .onCloseBtnText(getString(R.string.cancel))
                        .build()
                        .show((context as MainActivity).supportFragmentManager, "ClearDialog")
            }
        }
    }

    /**
     * With no phones the button turns INVISIBLE, keeping its layout space, and gets a no-op
     * listener. One phone opens the dialer through ACTION_DIAL, which fills the number without
     * placing a call; two or more go to phoneManager's chooser.
     */
    private fun initCallSupportButton() {
        val phones = order.telephones

        if (phones.isNullOrEmpty()) {
            bind?.fragmentOrderDetailsCallSupport?.apply {
                visibility = View.INVISIBLE
                setOnClickListener { }
            }
        } else {
            bind?.fragmentOrderDetailsCallSupport?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    if (phones.size < 2) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[0]))
                        startActivity(intent)
                    } else {
                        phoneManager.showPhonesToCall(requireActivity(), phones.toTypedArray<CharSequence>())
                    }
                }
            }
        }
    }

    /**
     * The establishment and delivery type are set first; isDelivery then picks the route. Pickup
     * and delivery with a saved address go to the basket, and delivery without one goes to the
     * map.
     */
    internal fun repeatOrderEvent() {
        deliveryViewModel.setCurrentEstablishment(order.establishment.id)
        deliveryViewModel.setDeliveryType(if (order.isDeliveryTypeSelected) DeliveryType.DELIVERY else DeliveryType.PICKUP)

        if (deliveryViewModel.isDelivery) {
            val userAddress = order.address
            if (userAddress != null) {
                deliveryViewModel.setUserAddress(userAddress.street)
                // A null apartment becomes an empty string, and entrance and floor are always
                // cleared, since the order keeps no such fields here.
                deliveryViewModel.setUserApartment(userAddress.apartments ?: "")
                deliveryViewModel.setUserEntrance("")
                deliveryViewModel.setUserFloor("")
                // Coordinates are stored as "latitude,longitude"
                val coordinate = userAddress.coordinates.split(',', limit = 2)
                // Each part that does not parse as a number becomes null, e.g. "55.75,abc" gives
                // latitude 55.75 and a null longitude.
                deliveryViewModel.setLocation(coordinate[0].toDoubleOrNull(), coordinate[1].toDoubleOrNull())
                findNavController().navigate(R.id.to_basketFragment)
            } else {
                // A delivery order without a saved address needs one chosen on the map before the
                // basket.
                findNavController().navigate(R.id.to_deliveryMapFragment)
            }
        } else findNavController().navigate(R.id.to_basketFragment)
    }

    companion object {
        /**
         * orderKey is public for callers that open the normal detail view; pushOrderKey is private
         * and written only by getBundle.
         */
        const val orderKey = "orderKey"
        private const val pushOrderKey = "pushOrderKey"

        /**
         * Builds arguments under pushOrderKey, so a fragment opened with them gets the push
         * back-navigation to the orders list.
         */
        fun getBundle(orderDelivery: OrderDelivery): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(pushOrderKey, orderDelivery)
            return bundle
        }
    }
}
