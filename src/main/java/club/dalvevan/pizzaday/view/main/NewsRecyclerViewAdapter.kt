/*
 * Feeds a paged news list into a RecyclerView: one row per NewsContentObject, plus a single footer
 * row at index news.size while the inherited isLoading() or isError() reports true. getItemCount
 * and getItemViewType must agree on that footer, with the count growing by one exactly when the
 * type at news.size becomes LOADING or ERROR. onCreateViewHolder picks a binding per type, and
 * onBindViewHolder fills only news rows, whose clicks reach listener with the row's binding and
 * item.
 */
package club.dalvevan.pizzaday.view.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.databinding.LoadingProgressbarBinding
import club.dalvevan.pizzaday.databinding.LocalErrorBinding
import club.dalvevan.pizzaday.databinding.NewsListItemBinding
import club.dalvevan.pizzaday.model.network.dtos.NewsContentObject
import club.dalvevan.pizzaday.usecases.pagination.PaginationRecyclerViewAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class NewsRecyclerViewAdapter(
        val appContext: Context,
        val glide: RequestManager,
        val listener: NewsRVClickListener,
        val news: ArrayList<NewsContentObject>,
        val token: String
) : PaginationRecyclerViewAdapter<NewsContentObject>(appContext, news.size) {

    /**
     * View type for news rows; onCreateViewHolder sends any type other than LOADING or ERROR to a
     * news holder.
     */
    private val OTHER = 1

    /**
     * Formats start dates as two-digit day and month with a four-digit year, separated by dots;
     * one instance serves all rows.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
        lateinit var holder: RecyclerView.ViewHolder

        if (viewType == LOADING) {
            val binding = LoadingProgressbarBinding.inflate(layout, parent, false)
            holder = LoadingVH(binding)
        } else if (viewType == ERROR) {
            val binding = LocalErrorBinding.inflate(layout, parent, false)
            holder = ErrorVH(binding)
        } else {
            val binding = NewsListItemBinding.inflate(layout, parent, false)
            holder = NewsVH(binding)
        }

        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 10 news items while loading, the count is 11, only position 10 is LOADING,
        // and positions 0 to 9 stay OTHER.
        return when {
            isLoading() -> {
                if (position == news.size) LOADING else OTHER
            }
            isError() -> {
                if (position == news.size) ERROR else OTHER
            }
            else -> {
                OTHER
            }
        }
    }

    override fun getItemCount(): Int {
        val otherItemsCount = 1
        // The footer exists only in the loading or error state, so the count is news.size plus one
        // there and news.size otherwise.
        return if (isLoading() || isError()) {
            news.size + otherItemsCount
        } else {
            news.size
        }
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // Loading and error holders need no data, so only news holders are bound; position indexes
        // news directly because the footer sits after every item.
        if (holder is NewsVH) {
            holder.bind(news[position])
        }
    }

    private fun initNewsVHTransitionsNames(
            position: Int,
            binding: NewsListItemBinding
    ) {
        binding.newsListItemIv.transitionName = "newsItemImage$position"
        binding.newsListItemTitleTv.transitionName = "newsItemTitle$position"
        binding.newsListItemDate.transitionName = "newsItemDate$position"
        binding.newsListItemDescriptionTv.transitionName = "newsItemDescription$position"
    }

    inner class NewsVH(private val binding: NewsListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Inside bind the parameter news is the single item and hides the adapter's list of the
         * same name.
         */
        fun bind(news: NewsContentObject) {
            with(binding) {
                newsListItemTitleTv.text = news.description.title
                newsListItemDescriptionTv.text = news.description.description
                // Visibility is set in both branches because holders are recycled, so a row
                // without a start date would otherwise keep a previous item's date.
                newsListItemDate.apply {
                    val startDate = news.start
                    if (startDate != null) {
                        text = dateFormat.format(startDate)
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                // position is the holder's own property, read when the click happens rather than
                // captured at bind time.
                itemView.setOnClickListener {
                    listener.onNewsClicked(
                            position,
                            binding,
                            news
                    )
                }

                Glide.with(appContext)
                        .load(news.imagesList.original)
                        .centerInside()
                        .placeholder(App.generalIcons.placeholderId)
                        .into(newsListItemIv)

                itemView.clipToOutline = true
                // Transition names carry the position, so each visible row gets distinct names for
                // its image, title, date and description views.
                initNewsVHTransitionsNames(position, binding)
            }
        }
    }
}
