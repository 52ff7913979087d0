/*
 * The layout is a single ImageView, which is both the root and the only view exposed; bind checks
 * it for null and casts it.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import club.dalvevan.pizzaday.R;

public final class ViewCloseButtonBinding implements ViewBinding {
  private final ImageView rootView;

  private ViewCloseButtonBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloseButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloseButtonBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloseButtonBinding bind(View rootView) {
    // With nothing else to look up, this is the only check that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must be an ImageView for this cast to succeed.
    return new ViewCloseButtonBinding((ImageView) rootView);
  }
}
