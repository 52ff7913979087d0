/*
 * Holds the single review edit text of the feedback list footer layout under a LinearLayout root.
 * bind throws a NullPointerException naming the id when that edit text is absent, and inflate
 * always goes through bind.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FeedbackListItemFooterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatEditText feedbackEtReview;

  private FeedbackListItemFooterBinding(LinearLayout rootView, AppCompatEditText feedbackEtReview) {
    this.rootView = rootView;
    this.feedbackEtReview = feedbackEtReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackListItemFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackListItemFooterBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_list_item_footer, parent, false);
    // The root is attached only after inflating, and only if asked; bind still receives the footer
    // root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackListItemFooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.feedback_et_review;
      AppCompatEditText feedbackEtReview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEtReview == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if the view passed to bind
      // has another class.
      return new FeedbackListItemFooterBinding((LinearLayout) rootView, feedbackEtReview);
    }
    // Reached only by break, with id still set to the review edit text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
