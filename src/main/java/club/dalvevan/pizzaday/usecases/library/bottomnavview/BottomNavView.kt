/*
 * Draws a horizontal bar of items built in code, each a column holding an icon with an overlaid
 * badge and a title below. init rebuilds everything into parallel per-index lists of data, views
 * and enabled flags, and every later call addresses items by that index. applyState picks each
 * item's color and icon from its selection and enabled state, badges are set on their own, and a
 * click reports the item's index to the listener.
 */
package club.dalvevan.pizzaday.usecases.library.bottomnavview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

class BottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Setting it restyles existing titles at once; items built later pick it up in addItem.
     */
    var typeface: Typeface = Typeface.DEFAULT
        set(value) {
            field = value
            titleViews.forEach { it.typeface = value }
        }

    /**
     * These six lists are parallel: index i in each refers to the same item, and they are filled
     * together in addItem and cleared together in init.
     */
    private val items = ArrayList<BottomNavItemData>()
    private val itemViews = ArrayList<View>()
    private val iconViews = ArrayList<ImageView>()
    private val titleViews = ArrayList<TextView>()
    private val badgeViews = ArrayList<TextView>()
    private val enabledStates = ArrayList<Boolean>()

    val navItemsViews: List<View> get() = itemViews

    /**
     * -1 means nothing is selected, so each item shows its inactive or disabled look.
     */
    private var selectedIndex = -1
    private var created = false
    private var createdListener: OnBottomNavCreated? = null
    private var itemClickListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun init(list: List<BottomNavItemData>) {
        removeAllViews()
        items.clear()
        itemViews.clear()
        iconViews.clear()
        titleViews.clear()
        badgeViews.clear()
        enabledStates.clear()
        selectedIndex = -1
        list.forEachIndexed { index, item -> addItem(index, item) }
        created = true
        // The created callback is posted, so it runs on a later main-thread turn after init
        // returns; a listener set later in setBottomNavCreatedListener is also told.
        createdListener?.let { listener -> post { listener.onCreated() } }
    }

    fun setBottomNavCreatedListener(listener: OnBottomNavCreated) {
        createdListener = listener
        if (created) post { listener.onCreated() }
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = listener
    }

    fun setSelectedItem(index: Int) {
        // No range check: an index outside the items matches none, so every item shows as
        // unselected.
        selectedIndex = index
        refresh()
    }

    fun setItemEnabled(index: Int, enabled: Boolean) {
        if (index !in enabledStates.indices) return
        enabledStates[index] = enabled
        refresh()
    }

    fun setBadge(index: Int, count: Int) {
        val badge = badgeViews.getOrNull(index) ?: return
        if (count > 0) {
            // Counts above 99 show as "99+"; zero or a negative count hides the badge.
            badge.text = if (count > MAX_BADGE) "$MAX_BADGE+" else count.toString()
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }
    }

    private fun addItem(index: Int, item: BottomNavItemData) {
        // Circle items get a 44 dp icon and others 24 dp; at density 2.0 that is 88 or 48 pixels.
        val iconSize = dp(if (item.hasCircle) CIRCLE_ICON_DP else ICON_DP)
        val icon = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER)
        }
        val badge = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.END
            )
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            minWidth = dp(14)
            drawableByName(item.badgeIcon)?.let { background = it }
            visibility = View.GONE
        }
        val iconHolder = FrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setPadding(dp(6), dp(2), dp(6), 0)
            addView(icon)
            addView(badge)
        }
        val title = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            text = item.title
            typeface = this@BottomNavView.typeface
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            maxLines = 1
            visibility = if (item.title.isEmpty()) View.GONE else View.VISIBLE
        }
        val itemView = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // Zero width with weight 1 splits the bar equally among visible items; GONE items take
            // no share.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            setPadding(0, dp(4), 0, dp(4))
            isClickable = true
            contentDescription = item.title
            visibility = if (item.isVisible) View.VISIBLE else View.GONE
            addView(iconHolder)
            addView(title)
            // The click reports the index captured at build time, which matches the positions in
            // the parallel lists.
            setOnClickListener { itemClickListener?.invoke(index) }
        }
        items.add(item)
        itemViews.add(itemView)
        iconViews.add(icon)
        titleViews.add(title)
        badgeViews.add(badge)
        enabledStates.add(true)
        addView(itemView)
        // Applied now, so a new item starts with its inactive look, since init has reset
        // selectedIndex to -1.
        applyState(index)
    }

    private fun refresh() {
        items.indices.forEach { applyState(it) }
    }

    private fun applyState(index: Int) {
        val item = items[index]
        // Disabled wins over selected: a disabled item keeps its disabled color and icon even at
        // selectedIndex.
        val (color, iconName) = when {
            !enabledStates[index] -> item.disabledColor to item.disabledIcon
            index == selectedIndex -> item.activeColor to item.activeIcon
            else -> item.inactiveColor to item.inactiveIcon
        }
        iconViews[index].setImageDrawable(iconName?.let { drawableByName(it) })
        // Colors are strings for Color.parseColor, such as "#FF0000"; one it cannot parse throws.
        titleViews[index].setTextColor(Color.parseColor(color))
        itemViews[index].isSelected = index == selectedIndex
    }

    private fun drawableByName(name: String) =
        context.resources.getIdentifier(name, "drawable", context.packageName)
            .takeIf { it != 0 }
            ?.let { ContextCompat.getDrawable(context, it) }

    /**
     * Truncates toward zero: 14 dp at density 1.5 gives 21 px, and 6 dp at 1.75 gives 10.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        private const val ICON_DP = 24
        private const val CIRCLE_ICON_DP = 44
        private const val MAX_BADGE = 99
    }
}
