/*
 * Scroll listener that asks for the next page once the last visible row comes within five rows of
 * the end, up to totalPages. Pages count from 1. After each request it waits for the item count to
 * grow before it allows another one, and it starts over when the count shrinks. It stays idle
 * while the adapter shows its loading or error footer.
 */
package club.dalvevan.pizzaday.usecases.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    var totalPages: Int = Int.MAX_VALUE

    private val visibleThreshold = 5
    private var currentPage = FIRST_PAGE
    private var previousTotalItemCount = 0
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val adapter = recyclerView.adapter as? PaginationRecyclerViewAdapter<*>
        val footerShown = adapter != null && (adapter.isLoading() || adapter.isError())
        if (footerShown) return

        val totalItemCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // A shrinking count means the list was replaced, so paging restarts at page 1; an empty
        // list then waits for its first load.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = FIRST_PAGE
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // E.g. with 20 items and the last visible row at 15, 15 + 5 >= 20, so page 2 is requested;
        // loading then blocks repeat requests until the count passes 20.
        if (!loading && currentPage < totalPages && lastVisible + visibleThreshold >= totalItemCount) {
            currentPage++
            loading = true
            onLoadMore(currentPage, totalItemCount, recyclerView)
        }
    }

    fun resetState() {
        currentPage = FIRST_PAGE
        previousTotalItemCount = 0
        loading = true
    }

    private companion object {
        const val FIRST_PAGE = 1
    }
}
