/*
 * Vertical layout manager that keeps one adapter position pinned at the top of the list. The
 * adapter chooses that position through StickyPositionProvider. Every layout and scroll first
 * undoes the pin, lets LinearLayoutManager do its normal work, then pins again. If the sticky item
 * is on screen but partly above the top, it is shifted down by translation. If it has scrolled off
 * above, an extra copy is laid out at the top and remembered as pinnedView.
 */
package club.dalvevan.pizzaday.view.news

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomStickyLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    interface StickyPositionProvider {
        fun getStickyPosition(): Int
    }

    /**
     * Set only while attached. It is the only route to the adapter that supplies the sticky
     * position.
     */
    private var recyclerView: RecyclerView? = null

    private var pinnedView: View? = null

    /**
     * Height covered by the pinned item, or 0 when nothing is pinned. For example, a sticky child
     * whose top is 40 (still below the edge) gives 0.
     */
    val stickyHeight: Int
        get() = pinnedView?.height ?: stickyChild()?.takeIf { it.top <= 0 }?.height ?: 0

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
        pinnedView = null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        unpin(recycler)
        super.onLayoutChildren(recycler, state)
        // Pins only in the real layout pass, never in the pre-layout pass.
        if (!state.isPreLayout) pin(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        unpin(recycler)
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        pin(recycler)
        return scrolled
    }

    /**
     * Gives -1 when detached or when the adapter does not implement the provider, and -1 turns
     * pinning off.
     */
    private fun stickyPosition(): Int =
        (recyclerView?.adapter as? StickyPositionProvider)?.getStickyPosition() ?: -1

    private fun stickyChild(): View? {
        val position = stickyPosition()
        if (position < 0) return null
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            // Skips the pinned copy, so only the child laid out by LinearLayoutManager is
            // returned.
            if (child !== pinnedView && getPosition(child) == position) return child
        }
        return null
    }

    private fun unpin(recycler: RecyclerView.Recycler) {
        pinnedView?.let {
            pinnedView = null
            // The extra copy is removed and recycled before each pass, so the parent's layout and
            // scroll never see a child that is not in its normal place.
            removeAndRecycleView(it, recycler)
        }
        stickyChild()?.let {
            it.translationY = 0f
            it.translationZ = 0f
        }
    }

    private fun pin(recycler: RecyclerView.Recycler) {
        val position = stickyPosition()
        // Bails out when there is no valid sticky position or no child to measure against.
        if (position < 0 || position >= itemCount || childCount == 0) return
        val child = stickyChild()
        if (child != null) {
            val top = getDecoratedTop(child)
            // For example, a top of -30 gives translationY 30. The item then draws at the edge
            // while its layout position still scrolls normally.
            if (top < 0) {
                child.translationY = -top.toFloat()
                child.translationZ = 1f
            }
            return
        }
        val first = getChildAt(0)?.let { getPosition(it) } ?: return
        // While the first visible position is before the sticky one, the sticky item has not
        // scrolled past yet. No copy is needed then.
        if (first < position) return
        val view = recycler.getViewForPosition(position)
        addView(view)
        measureChildWithMargins(view, 0, 0)
        val height = getDecoratedMeasuredHeight(view)
        // Spans the full width inside the padding at the top edge. translationZ 1 draws it above
        // the other children.
        layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, paddingTop + height)
        view.translationZ = 1f
        pinnedView = view
    }
}
