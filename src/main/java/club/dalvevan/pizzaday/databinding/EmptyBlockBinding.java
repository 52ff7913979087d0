/*
 * Holds the views of the empty-block layout under a LinearLayout root: an AnimationIcon and two
 * text views, a title and a tip. inflate creates the layout and bind wires it up, and every child
 * must be present.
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
import com.eatery.lib.view.AnimationIcon;

public final class EmptyBlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AnimationIcon animationView;

  public final AppCompatTextView emptyBlockContainerTitle;

  public final AppCompatTextView emptyBlockTextTip;

  private EmptyBlockBinding(LinearLayout rootView, AnimationIcon animationView, AppCompatTextView emptyBlockContainerTitle, AppCompatTextView emptyBlockTextTip) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.emptyBlockContainerTitle = emptyBlockContainerTitle;
    this.emptyBlockTextTip = emptyBlockTextTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBlockBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBlockBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so bind always receives the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.empty_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any View can be passed, but its children must carry all three ids, and the view itself must be
   * a LinearLayout.
   */
  @NonNull
  public static EmptyBlockBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.animationView;
      AnimationIcon animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Reached only when the animation view was found; if the title is missing, id keeps this
      // value for the error.
      id = R.id.empty_block_container_title;
      AppCompatTextView emptyBlockContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlockContainerTitle == null) {
        break missingId;
      }

      id = R.id.empty_block_text_tip;
      AppCompatTextView emptyBlockTextTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlockTextTip == null) {
        break missingId;
      }

      // Returns only after all three lookups succeed.
      return new EmptyBlockBinding((LinearLayout) rootView, animationView, emptyBlockContainerTitle, emptyBlockTextTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
