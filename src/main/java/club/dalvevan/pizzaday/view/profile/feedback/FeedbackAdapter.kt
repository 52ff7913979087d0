/*
 * Shows one rating row per feedback object, followed by a single footer row with a review text
 * field. Ratings keyed by feedback id and the review comment are held in the adapter and applied
 * when rows are bound. User edits leave that state alone and are only reported to the two
 * listeners. setRatings and setComment trigger no rebind, so their values appear only on the next
 * bind of the affected rows.
 */
package club.dalvevan.pizzaday.view.profile.feedback

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.databinding.FeedbackListItemBinding
import club.dalvevan.pizzaday.databinding.FeedbackListItemFooterBinding
import club.dalvevan.pizzaday.models.FeedbackObjectResponse

class FeedbackAdapter(val appContext: Context, val listener: RatingEventListener,
                      private val ratingReviewListener: RatingReviewListener,
                      val feedbackObj: ArrayList<FeedbackObjectResponse>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This value is restored into the footer on bind; while it is null, the footer text is left as
     * it is.
     */
    private var comment: String? = null

    /**
     * putAll merges new entries, so later calls overwrite matching ids and never remove old ones.
     */
    private val ratingsMap: HashMap<String, Int> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LIST_ITEM -> {
                FeedbackVH(
                    FeedbackListItemBinding
                        .inflate(
                        LayoutInflater.from(parent.context),
                        parent, false)
                )
            }
            FOOTER -> {
                FeedbackFooterVH(
                    FeedbackListItemFooterBinding
                        .inflate(LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                // getItemViewType only yields the two known types; any other value falls back to a
                // footer.
                FeedbackFooterVH(FeedbackListItemFooterBinding
                    .inflate(LayoutInflater.from(parent.context),
                    parent,
                    false
                ))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 feedback objects, positions 0 to 2 are rating rows and position 3 is the footer,
        // matching the count of 4 from getItemCount.
        return if (position < feedbackObj.size) LIST_ITEM else FOOTER
    }

    override fun getItemCount(): Int {
        return feedbackObj.size + 1
    }

    fun setRatings(ratingsMap: Map<String, Int>) {

        this.ratingsMap.putAll(ratingsMap)
    }

    fun setComment(comment: String) {
        // Equal text is ignored. Either way, nothing is redrawn until the footer is bound again.
        if (this.comment == comment)
            return
        this.comment = comment
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedbackVH) {
            feedbackObj[position].let {
                holder.bind(it)
            }
        } else if (holder is FeedbackFooterVH) {
            // The text is set after the previous bind's watcher is removed and before this bind's
            // watcher is added, so no watcher reports the restored comment.
            (holder.reviewText.tag as? TextWatcher)?.let { holder.reviewText.removeTextChangedListener(it) }
            comment?.let {
                holder.reviewText.setText(it)
            }

            // The watcher is stored in the view's tag so the next bind can remove it. Without
            // that, rebinding would stack watchers, and each edit would be reported several times.
            holder.reviewText.addTextChangedListener (object: TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // A null Editable is reported as an empty string.
                    ratingReviewListener.onReviewChanged(p0?.toString() ?: "")
                }

            }.also { holder.reviewText.tag = it })
        }
    }

    inner class FeedbackVH(private val binding: FeedbackListItemBinding
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind(feedback: FeedbackObjectResponse) {
            binding.apply {
                feedbackListItemTitle.text = feedback.slug
                // Rows are recycled, so the rating is reset before the stored value for this id is
                // applied; ids absent from ratingsMap show 0.
                feedbackListItemRating.rating = 0f
                feedbackListItemRating.numStars = 5
                feedbackListItemRating.stepSize = 1f

                val ratingValue = ratingsMap[feedback.id]

                feedbackListItemRating.rating = ratingValue?.toFloat() ?: 0f

                // setScrollable(false) is called only when there are five or more feedback
                // objects.
                if (feedbackObj.size >= 5) {
                    binding.feedbackListItemRating.setScrollable(false)
                }

                // The fromUser check keeps the programmatic rating changes made during bind from
                // being reported back.
                feedbackListItemRating.setOnRatingChangeListener { _, rating, fromUser ->
                    if (fromUser)
                        // The float rating is truncated to an Int; with a step size of 1, it
                        // already holds whole stars.
                        listener.onRatingEventChanged(feedback.id, rating.toInt())
                }

            }
        }

    }

    inner class FeedbackFooterVH(binding: FeedbackListItemFooterBinding)
        : RecyclerView.ViewHolder(binding.root) {
            val reviewText: AppCompatEditText = binding.feedbackEtReview

        }

    companion object {
        private const val LIST_ITEM = 0
        private const val FOOTER = 1
    }
}
