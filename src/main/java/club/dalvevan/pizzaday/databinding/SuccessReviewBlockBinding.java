/*
 * Wraps a review success block layout whose LinearLayout root is the only view exposed, so bind
 * validates and casts the root and nothing else.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class SuccessReviewBlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  private SuccessReviewBlockBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessReviewBlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessReviewBlockBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.success_review_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessReviewBlockBinding bind(View rootView) {
    // No child lookups exist to trip over a null root, so null is rejected here with a
    // NullPointerException carrying the argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Fails with a ClassCastException if the layout's root is not a LinearLayout.
    return new SuccessReviewBlockBinding((LinearLayout) rootView);
  }
}
