/*
 * Vertical LinearLayoutManager with predictive item animations turned off, so RecyclerView runs
 * only simple animations without a pre-layout pass.
 */
package club.dalvevan.pizzaday.view.news

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
