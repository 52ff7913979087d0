/*
 * Draws a divider along the bottom of each visible child except the last adapter item, and
 * getItemOffsets reserves the divider's height below each such item so the line sits in space of
 * its own.
 */
package club.dalvevan.pizzaday.view.moneybox

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerBesidesLast(
    private val mDivider: Drawable,
) : RecyclerView.ItemDecoration() {

    /**
     * Reused for every child's bounds, so drawing allocates no Rect per child.
     */
    private val mBounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        val left: Int
        val right: Int


        // When the list clips to its padding, dividers are inset and the canvas is clipped so none
        // are drawn into the padding; save and restore undo that clip.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        // The last adapter item gets no divider
        val childCount = parent.childCount
        // With no child, nothing is drawn.
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue

                parent.getDecoratedBoundsWithMargins(child, mBounds)

                // Adding translationY keeps the divider with an animating child; bounds bottom
                // 200, translation 4.6 and height 2 give a divider from 203 to 205.
                val bottom = mBounds.bottom + Math.round(child.translationY)
                val top = bottom - mDivider.intrinsicHeight
                mDivider.setBounds(left, top, right, bottom)
                mDivider.draw(canvas)
            }
        }



        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.setEmpty()
        }
        else{
            outRect.set(0, 0, 0, mDivider.intrinsicHeight)
        }
    }
}
