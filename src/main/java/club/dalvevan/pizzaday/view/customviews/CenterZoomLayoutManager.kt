/*
 * Lays out items in a line and, after each horizontal scroll, shrinks and fades each child
 * according to its distance from the horizontal center. obtain() maps that distance linearly to a
 * scale from 1.0 at the center down to 0.7 at 60% of the half-width or farther. The scale is
 * applied to the child's playercount_item_tv text and to the whole child's alpha. In vertical
 * orientation, horizontal scrolling is disabled.
 */
package club.dalvevan.pizzaday.view.customviews

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import kotlin.math.abs
import kotlin.math.min

class CenterZoomLayoutManager : LinearLayoutManager {

    private val mShrinkAmount = 0.3f
    private val mShrinkDistance = 0.6f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        init()
    }

    fun init() {
        obtain()
    }

    fun obtain() {
        val mid = width / 2.0f
        val d0 = 0.0f
        val d1 = mShrinkDistance * mid
        val s0 = 1.0f
        val s1 = 1.0f - mShrinkAmount

        for (i in 0..childCount - 1) {
            val child = getChildAt(i)
            if (child != null) {
                val childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
                val scale: Float

                // For example, with width 1000 the mid is 500 and d1 is 300. A child centered at
                // 650 gives d = 150 and scale 1 - 0.3 × 0.5 = 0.85, while any child 300 or more
                // away stays at 0.7.
                val d = min(d1, abs(mid - childMid))
                scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                val tv = child.findViewById<AppCompatTextView>(R.id.playercount_item_tv)
                if(tv != null){
                    tv.scaleX = scale
                }
                val tv1 = child.findViewById<AppCompatTextView>(R.id.playercount_item_tv)
                if(tv1 != null){
                    tv1.scaleY = scale
                }

                child.alpha = scale
            }
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        var scrolled = 0
        if (orientation == VERTICAL) {
            return scrolled
        }
        // The scale is recomputed after the parent has moved the views, so it uses their new
        // positions.
        scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        obtain()
        return scrolled
    }
}
