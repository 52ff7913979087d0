/*
 * Order history list. Each row shows the order number, date, status coloured through
 * formatHelper.statusColor, the establishment, and the sum including the delivery price. A loyalty
 * points section appears only when loyalty is enabled and the order has points. Taps hand the
 * whole order to OrderItemClickListener.
 */
package club.dalvevan.pizzaday.delivery.view.orders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.OrderDelivery
import club.dalvevan.pizzaday.usecases.library.base.util.formatWithSign
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.utils.loyalty.LoyaltyHelper

class OrdersAdapter(
    private val context: Context,
    private val isWithoutLoyalty: Boolean,
    private val orders: List<OrderDelivery>,
    private val loyaltyHelper: LoyaltyHelper,
    private val formatHelper: ViewFormatHelper,
    private val listener: OrderItemClickListener
) : RecyclerView.Adapter<OrdersAdapter.OrderViewHolder>() {

    interface OrderItemClickListener {
        fun onOrderClicked(orderItem: OrderDelivery)
    }

    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: AppCompatTextView = view.findViewById(R.id.item_order_tv_number)
        val date: AppCompatTextView = view.findViewById(R.id.item_order_tv_date)
        val status: AppCompatTextView = view.findViewById(R.id.item_order_tv_status)
        val establishment: AppCompatTextView = view.findViewById(R.id.item_order_tv_establishment)
        val sum: AppCompatTextView = view.findViewById(R.id.item_order_tv_sum)
        val pointsContainer: View = view.findViewById(R.id.item_order_points_container)
        val pointsTitle: AppCompatTextView = view.findViewById(R.id.item_order_tv_points_title)
        val points: AppCompatTextView = view.findViewById(R.id.item_order_tv_points)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        holder.number.text = context.getString(R.string.orders_history_number, order.numberString)
        holder.date.text = formatHelper.formatDate(order.date)
        holder.status.text = order.status.description.title
        holder.status.setTextColor(formatHelper.statusColor(order.status.orderStatus))
        holder.establishment.text = order.establishment.description.title
        // Example: a sum of 20.0 with delivery 3.5 shows 23.5.
        holder.sum.text = formatHelper.formatPrice(order.sum + order.deliveryPrice)

        // Defaults to 0.0 when the order has no points object.
        val accrual = order.points?.accrual ?: 0.0
        // The container is set in both branches so a recycled holder never keeps the previous
        // order's state.
        if (isWithoutLoyalty || order.pointsIsEmpty) {
            holder.pointsContainer.visibility = View.GONE
        } else {
            holder.pointsContainer.visibility = View.VISIBLE
            holder.pointsTitle.text = loyaltyHelper.value.loyaltyTypeText
            // Shown with an explicit sign.
            holder.points.text = accrual.formatWithSign()
        }
        // The listener receives the order itself, not its position.
        holder.itemView.setOnClickListener { listener.onOrderClicked(order) }
    }
}
