/*
 * Adapter base that tracks one footer row, either loading or error, beside the subclass's items.
 * setFooter moves between none, LOADING and ERROR and sends the matching insert, change or remove
 * notification. EndlessScrollListener reads isLoading and isError to pause paging while the footer
 * shows.
 */
package club.dalvevan.pizzaday.usecases.pagination

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pizzaday.databinding.LoadingProgressbarBinding
import club.dalvevan.pizzaday.databinding.LocalErrorBinding
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError

import timber.log.Timber

abstract class PaginationRecyclerViewAdapter<T>(
    protected val context: Context,
    @Suppress("UNUSED_PARAMETER") itemsCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val LOADING = -100
        const val ERROR = -101
        private const val NONE = 0
    }

    private var footerState = NONE

    fun isLoading(): Boolean = footerState == LOADING

    fun isError(): Boolean = footerState == ERROR

    fun addLoading() {
        setFooter(LOADING)
    }

    fun removeLoading() {
        // Clears only a loading footer; an error footer stays in place.
        if (isLoading()) setFooter(NONE)
    }

    fun addError(error: DataSourceError?) {
        // The error is only logged here before the footer switches to ERROR.
        Timber.w(error?.throwable, "page load failed")
        setFooter(ERROR)
    }

    fun onLoaded() {
        setFooter(NONE)
    }

    private fun setFooter(state: Int) {
        // Repeating the current state sends no notification.
        if (footerState == state) return
        val hadFooter = footerState != NONE
        footerState = state
        when {
            hadFooter && state == NONE -> notifyItemRemoved(itemCount)
            hadFooter -> notifyItemChanged(itemCount - 1)
            else -> notifyItemInserted(itemCount - 1)
        }
    }

    inner class LoadingVH(val binding: LoadingProgressbarBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ErrorVH(val binding: LocalErrorBinding) :
        RecyclerView.ViewHolder(binding.root)
}
