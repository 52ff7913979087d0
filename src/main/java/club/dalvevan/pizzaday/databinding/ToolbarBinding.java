/*
 * Exposes a toolbar's back button image, right button image and title text under its
 * ConstraintLayout root. bind resolves the three by id and throws, naming the first one absent.
 * inflate creates the toolbar standalone, while FragmentUserDataBinding calls bind on a toolbar
 * view it found inside its own layout.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pizzaday.R;

public final class ToolbarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView toolbarBackBtn;

  public final AppCompatImageView toolbarRightBtn;

  public final AppCompatTextView toolbarTitle;

  private ToolbarBinding(ConstraintLayout rootView,
      AppCompatImageView toolbarBackBtn, AppCompatImageView toolbarRightBtn,
      AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarBackBtn = toolbarBackBtn;
    this.toolbarRightBtn = toolbarRightBtn;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The toolbar is inflated detached, then added to parent by hand if asked, so the binding's
    // root is always the toolbar view.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(View rootView) {
    int id;
    // Order is back button, right button, title. id keeps the current lookup, so the error names
    // the one not found.
    missingId: {
      id = R.id.toolbar_back_btn;
      AppCompatImageView toolbarBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_right_btn;
      AppCompatImageView toolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new ToolbarBinding((ConstraintLayout) rootView, toolbarBackBtn, toolbarRightBtn,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
