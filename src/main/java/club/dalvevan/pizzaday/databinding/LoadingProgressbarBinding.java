/*
 * Wraps a layout whose top FrameLayout is the only view exposed. There are no child fields, so
 * bind just checks and casts the root.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import club.dalvevan.pizzaday.R;

public final class LoadingProgressbarBinding implements ViewBinding {
  private final FrameLayout rootView;

  private LoadingProgressbarBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingProgressbarBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProgressbarBinding bind(View rootView) {
    // There are no child lookups that would fail on a null root, so this explicit check rejects
    // null with a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any type other than FrameLayout fails here with a ClassCastException.
    return new LoadingProgressbarBinding((FrameLayout) rootView);
  }
}
