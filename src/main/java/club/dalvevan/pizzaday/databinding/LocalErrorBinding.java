/*
 * Exposes the title TextView of an error block layout alongside its LinearLayout root. inflate
 * builds the block, and bind looks up the title by id, throwing if it is absent.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class LocalErrorBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass with this id in the layout satisfies the
   * lookup.
   */
  public final TextView localErrorTitle;

  private LocalErrorBinding(LinearLayout rootView, TextView localErrorTitle) {
    this.rootView = rootView;
    this.localErrorTitle = localErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalErrorBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalErrorBinding bind(View rootView) {
    int id;
    // There is a single lookup. On failure, id still holds R.id.local_error_title, which the
    // message below turns into a resource name.
    missingId: {
      id = R.id.local_error_title;
      TextView localErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (localErrorTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different top element fails with a
      // ClassCastException.
      return new LocalErrorBinding((LinearLayout) rootView, localErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
