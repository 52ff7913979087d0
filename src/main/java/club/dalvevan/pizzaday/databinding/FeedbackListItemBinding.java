/*
 * Holds the views of one feedback list row under a LinearLayout root: a BaseRatingBar and a title.
 * A row is created with inflate, which hands the new root to bind, or wrapped from an existing
 * view with bind directly. Both paths throw if a required child id is absent.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;
import com.willy.ratingbar.BaseRatingBar;

public final class FeedbackListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The view under this id must be assignable to BaseRatingBar; otherwise the lookup's assignment
   * throws ClassCastException.
   */
  public final BaseRatingBar feedbackListItemRating;

  public final AppCompatTextView feedbackListItemTitle;

  private FeedbackListItemBinding(LinearLayout rootView, BaseRatingBar feedbackListItemRating, AppCompatTextView feedbackListItemTitle) {
    this.rootView = rootView;
    this.feedbackListItemRating = feedbackListItemRating;
    this.feedbackListItemTitle = feedbackListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackListItemBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row's own root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.feedback_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The rating is checked before the title, so with both missing, the error names the rating
      // id.
      id = R.id.feedback_list_item_rating;
      BaseRatingBar feedbackListItemRating = ViewBindings.findChildViewById(rootView, id);
      if (feedbackListItemRating == null) {
        break missingId;
      }

      id = R.id.feedback_list_item_title;
      AppCompatTextView feedbackListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackListItemTitle == null) {
        break missingId;
      }

      return new FeedbackListItemBinding((LinearLayout) rootView, feedbackListItemRating, feedbackListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
