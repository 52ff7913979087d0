/*
 * Base fragment that puts a basket summary bar in the view given by getBasketView and keeps it in
 * step with the shared DeliveryViewModel. Each basket emission runs showBasket, which shows or
 * hides the container and fills in the count, sum and delivery cost. It then re-pads the list last
 * passed to update so the bar does not cover the list's end. Tapping the bar opens checkout or the
 * basket, depending on getBasketType.
 */
package club.dalvevan.pizzaday.view.delivery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.delivery.view.navigateTo
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import javax.inject.Inject

abstract class FragmentWithBasket : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    /**
     * Scoped to the activity, so every basket fragment in that activity shares the same basket
     * state.
     */
    val deliveryViewModel: DeliveryViewModel by activityViewModels { viewModelFactory }

    private var basketBar: View? = null
    private var paddedList: RecyclerView? = null

    open fun isDeliveryTypePicked(): Boolean = true

    open fun getShowDeliveryCostBlock(): Boolean = true

    abstract fun getBasketView(): View

    abstract fun getBasketType(): BasketType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container has to be a ViewGroup; its old children are replaced by a freshly inflated
        // bar.
        val container = getBasketView() as ViewGroup
        container.removeAllViews()
        val bar = layoutInflater.inflate(R.layout.view_basket_bar, container, false)
        container.addView(bar)
        basketBar = bar
        bar.setOnClickListener { openBasket() }
        deliveryViewModel.basketChanged.observe(viewLifecycleOwner) { showBasket(it) }
        deliveryViewModel.basketChanged()
    }

    override fun onDestroyView() {
        // Dropped so nothing holds the old views while the fragment waits for a new view.
        basketBar = null
        paddedList = null
        super.onDestroyView()
    }

    fun update(rv: RecyclerView) {
        paddedList = rv
        // Lets rows scroll under the bar through the bottom padding.
        rv.clipToPadding = false
        val container = view?.let { getBasketView() } ?: return
        // Posted so the container's height is read after layout; e.g. a visible 56px bar gives the
        // list 56px of bottom padding, and a hidden one gives 0.
        container.post {
            val bottom = if (container.visibility == View.VISIBLE) container.height else 0
            rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, bottom)
        }
    }

    private fun showBasket(items: List<BasketItem>) {
        // Null before onViewCreated and after onDestroyView, when there is no bar to update.
        val bar = basketBar ?: return
        val container = getBasketView()
        // Shown only when there is at least one item and the view model is not view-only.
        val visible = items.isNotEmpty() && !deliveryViewModel.isViewOnly
        container.visibility = if (visible) View.VISIBLE else View.GONE
        bar.findViewById<AppCompatTextView>(R.id.view_basket_bar_count).text =
            getString(R.string.delivery_basket_count, items.sumOf { it.quantity })
        bar.findViewById<AppCompatTextView>(R.id.view_basket_bar_sum).text =
            formatHelper.formatPrice(deliveryViewModel.sum)
        val costView = bar.findViewById<AppCompatTextView>(R.id.view_basket_bar_delivery_cost)
        if (getShowDeliveryCostBlock() && deliveryViewModel.isDelivery) {
            costView.visibility = View.VISIBLE
            costView.text = getString(R.string.delivery_cost_format, formatHelper.formatPrice(deliveryViewModel.deliveryCost))
        } else {
            costView.visibility = View.GONE
        }
        paddedList?.let { update(it) }
    }

    private fun openBasket() {
        when (getBasketType()) {
            BasketType.CHECKOUT -> findNavController().navigateTo(R.id.to_checkoutFragment)
            else -> findNavController().navigateTo(R.id.to_basketFragment)
        }
    }
}
