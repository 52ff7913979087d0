/*
 * Shows the customer's delivery order history as a list, with pull-to-refresh, an empty state and
 * an error panel, all driven by events from OrdersViewModel. onCreate subscribes to the error
 * event and starts the first load. onViewCreated sets up the toolbar, the list and the observers,
 * and can jump straight to one order's details when the arguments carry an order id. onDestroyView
 * detaches the navigation listener and drops the binding. isWithoutLoyalty is written by the
 * user-data observer and read each time an adapter is built.
 */
package club.dalvevan.pizzaday.view.delivery.orders

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentOrdersBinding
import club.dalvevan.pizzaday.delivery.view.navigateTo
import club.dalvevan.pizzaday.delivery.view.orders.OrdersAdapter
import club.dalvevan.pizzaday.delivery.viewmodel.OrdersViewModel
import club.dalvevan.pizzaday.models.OrderDelivery
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.utils.loyalty.LoyaltyHelper
import club.dalvevan.pizzaday.view.fragments.BaseNavigableFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import timber.log.Timber
import javax.inject.Inject

/**
 *  Класс [OrdersFragment] отображает историю заказов доставки клиента.
 *
 */


open class OrdersFragment : BaseNavigableFragment(), Toolbar {

    /**
     * Holds the view binding from onCreateView until onDestroyView sets it back to null.
     */
    private var bind: FragmentOrdersBinding? = null
    /**
     * Kept so onDestroyView can remove this same listener instance from the NavController.
     */
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var viewFormatHelper: ViewFormatHelper

    @Inject
    lateinit var loyaltyHelper: LoyaltyHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The first two view models are scoped to this fragment, while sharedViewModel uses the host
     * activity as owner, so it shares userData with other screens of that activity.
     */
    private val ordersViewModel by viewModels<OrdersViewModel> { viewModelFactory }
    private val deliveryViewModel by viewModels<DeliveryViewModel> { viewModelFactory }
    private val sharedViewModel: SharedViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    /**
     * Replaced with a new adapter on every ordersLoadedEvent.
     */
    private lateinit var ordersAdapter: OrdersAdapter

    /**
     * Set to true only by the userData observer, and read at the moment an adapter is built.
     */
    private var isWithoutLoyalty = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Observed on the fragment lifecycle, not the view lifecycle, and shows the empty block
        // rather than the error panel.
        ordersViewModel.errorEvent.observe(this) {
            shouldShowEmpty(true)
       }

        // Runs in onCreate, so the load happens once per fragment instance rather than once per
        // view; pull-to-refresh calls the same method.
        ordersViewModel.onCreate()
    }

    override fun setupToolbar(view: View) = with(bind!!) {
        initToolbar(
            appContext,
            fragmentDeliveryOrdersToolbar,
            getString(R.string.orders_history),
            false,
            true,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own inflater and not attached to the container.
        bind = FragmentOrdersBinding.inflate(layoutInflater)

        return bind!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(bind!!) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)

        // On every destination change, the back button is hidden unless the previous back-stack
        // entry is labelled "ProfileFragment". A missing previous entry also fails that check, so
        // the button is hidden then too. NavController also invokes a newly added listener for the
        // current destination.
        destinationListener = NavController.OnDestinationChangedListener { navController, _, _ ->
            if (navController.previousBackStackEntry?.destination?.label != "ProfileFragment") {
                fragmentDeliveryOrdersToolbar.toolbarBackBtn.visibility = View.GONE
            }
        }.also { findNavController().addOnDestinationChangedListener(it) }
        // Deep-link path: with order_id "42", the stored argument is cleared to "" before
        // loadOrderById(42), so recreating the view does not load and navigate again. Empty or
        // "-1" means no order to open.
        arguments?.let {
            val id = it.getString("order_id", "")
            Timber.i("ordersFragment: %s", id)
            if (id!!.isNotEmpty() && id != "-1") {
                (arguments as Bundle).putString("order_id", "")
                deliveryViewModel.loadOrderById(id.toInt())
            }
        }

        // Opens details for the order loaded by id, using a bundle from
        // OrderDetailsFragment.getBundle.
        deliveryViewModel.orderByIdEvent.observe(viewLifecycleOwner) { order ->
            findNavController().navigate(
                R.id.action_ordersFragment_to_orderDetailsFragment,
                OrderDetailsFragment.getBundle(order),
            )
        }

        fragmentDeliveryOrdersEmptyBlockLayout.animationView.setAnimation(R.raw.empty_history_icon)
        fragmentDeliveryOrdersEmptyBlockLayout.emptyBlockContainerTitle.text = resources.getString(R.string.orders_history_empty)
        fragmentDeliveryOrdersEmptyBlockLayout.emptyBlockTextTip.text = getString(R.string.orders_history_empty_tip)

        fragmentDeliveryOrdersRv.layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)

        sharedViewModel.userData.observe(viewLifecycleOwner) { userData ->
            if (userData.loyaltySystem == "none")
                isWithoutLoyalty = true
        }

        // On success, this hides the progress frame and error panel, re-enables and stops the
        // refresh spinner, and shows the list before building a fresh adapter.
        ordersViewModel.ordersLoadedEvent.observe(viewLifecycleOwner) { list ->
            fragmentDeliveryOrdersProgressbarFrame.visibility = View.GONE
            fragmentDeliveryOrdersRefreshView.isEnabled = true
            fragmentDeliveryOrdersRefreshView.isRefreshing = false
            fragmentDeliveryOrdersError.root.visibility = View.GONE
            fragmentDeliveryOrdersRv.visibility = View.VISIBLE

            ordersAdapter = OrdersAdapter(appContext,
                isWithoutLoyalty,
                list,
                loyaltyHelper,
                viewFormatHelper,
                object : OrdersAdapter.OrderItemClickListener {
                    override fun onOrderClicked(orderItem: OrderDelivery) {
                        // Only the first tap passes while the shared transition flag is set; the
                        // flag is cleared 800 ms later through the view's message queue.
                        if (!isSomeTransitionInProcess().compareAndSet(false, true)) return
                        this@OrdersFragment.view?.postDelayed({ isSomeTransitionInProcess().set(false) }, 800)
                        val args = Bundle()
                        // The list path passes the order under "orderKey" and navigates through
                        // navigateTo.
                        args.putParcelable("orderKey", orderItem)
                        findNavController().navigateTo(R.id.action_ordersFragment_to_orderDetailsFragment, args)
                    }

                })

            // For an empty list, the adapter is not attached and only the empty block is shown.
            if (list.isEmpty()) {
                shouldShowEmpty(true)
            } else {
                shouldShowEmpty(false)
                fragmentDeliveryOrdersRv.adapter = ordersAdapter
                // Delays the enter transition until the list is about to draw its first frame. The
                // listener returns true so that drawing continues.
                postponeEnterTransition()
                fragmentDeliveryOrdersRv.viewTreeObserver.addOnPreDrawListener {
                    startPostponedEnterTransition()
                    true
                }
            }
        }

        // On failure, the error panel replaces both the list and the empty block.
        ordersViewModel.ordersLoadFailEvent.observe(viewLifecycleOwner, {
            fragmentDeliveryOrdersProgressbarFrame.visibility = View.GONE
            fragmentDeliveryOrdersRefreshView.isRefreshing = false
            fragmentDeliveryOrdersError.root.visibility = View.VISIBLE
            fragmentDeliveryOrdersRv.visibility = View.GONE
            fragmentDeliveryOrdersEmptyBlockLayout.root.visibility = View.GONE
        })

        val dividerItemDecoration = DividerItemDecoration(fragmentDeliveryOrdersRv.context, DividerItemDecoration.VERTICAL)

        val horizontalDivider = ContextCompat.getDrawable(appContext, R.drawable.default_list_divider)
        dividerItemDecoration.setDrawable(horizontalDivider!!)

        fragmentDeliveryOrdersRv.addItemDecoration(dividerItemDecoration)

        // Reruns the same load; the result arrives through ordersLoadedEvent or
        // ordersLoadFailEvent.
        fragmentDeliveryOrdersRefreshView.setOnRefreshListener {
            ordersViewModel.onCreate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the NavController from calling back into this view after its binding is released.
        destinationListener?.let { findNavController().removeOnDestinationChangedListener(it) }

        bind = null
    }

    /**
     * Both branches hide the progress frame; they differ only in whether the empty block is
     * visible.
     */
    private fun shouldShowEmpty(shouldShow: Boolean) = with(bind!!) {
        when {
            shouldShow -> {
                fragmentDeliveryOrdersEmptyBlockLayout.root.visibility = View.VISIBLE
                fragmentDeliveryOrdersProgressbarFrame.visibility = View.GONE
            }
            else -> {
                fragmentDeliveryOrdersEmptyBlockLayout.root.visibility = View.GONE
                fragmentDeliveryOrdersProgressbarFrame.visibility = View.GONE
            }
        }
    }

}
