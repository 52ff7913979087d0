/*
 * Smooth-scrolls a RecyclerView so the item at a position lands at the start, or at another snap
 * mode. When the layout manager is a CustomStickyLinearLayoutManager, the target stops below its
 * sticky header. Without a layout manager, or with an out-of-range position, nothing happens.
 */
package club.dalvevan.pizzaday.view.delivery.catalog

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.view.news.CustomStickyLinearLayoutManager

fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val manager = layoutManager ?: return
    // A null adapter counts as zero items, so every position is rejected.
    if (position < 0 || position >= (adapter?.itemCount ?: 0)) return
    val scroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Moves the box start down by the sticky height: with stickyHeight 120, a
            // start-snapped item stops 120 px below the list top instead of under the header.
            val sticky = (manager as? CustomStickyLinearLayoutManager)?.stickyHeight ?: 0
            return super.calculateDtToFit(viewStart, viewEnd, boxStart + sticky, boxEnd, snapPreference)
        }
    }
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}
