/*
 * Gives typed access to a profile field row: a badge text, a title text and a LinearLayout
 * container inside a FrameLayout root. bind finds each of the three by id and throws, naming the
 * first one absent. inflate creates the row and delegates to bind.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class ItemProfileFieldBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatTextView itemProfileFieldBadge;

  public final LinearLayout itemProfileFieldContainer;

  public final AppCompatTextView itemProfileFieldTitle;

  private ItemProfileFieldBinding(FrameLayout rootView, AppCompatTextView itemProfileFieldBadge, LinearLayout itemProfileFieldContainer, AppCompatTextView itemProfileFieldTitle) {
    this.rootView = rootView;
    this.itemProfileFieldBadge = itemProfileFieldBadge;
    this.itemProfileFieldContainer = itemProfileFieldContainer;
    this.itemProfileFieldTitle = itemProfileFieldTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileFieldBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileFieldBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params here. Adding happens next, so getRoot
    // returns the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_profile_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileFieldBinding bind(View rootView) {
    int id;
    // The label lets any failed lookup skip straight to the error code with id naming that view.
    // For example, a missing title leaves id at R.id.item_profile_field_title.
    missingId: {
      id = R.id.item_profile_field_badge;
      AppCompatTextView itemProfileFieldBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileFieldBadge == null) {
        break missingId;
      }

      id = R.id.item_profile_field_container;
      LinearLayout itemProfileFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileFieldContainer == null) {
        break missingId;
      }

      id = R.id.item_profile_field_title;
      AppCompatTextView itemProfileFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileFieldTitle == null) {
        break missingId;
      }

      // The cast requires the row layout's top element to be a FrameLayout, or a
      // ClassCastException is thrown.
      return new ItemProfileFieldBinding((FrameLayout) rootView, itemProfileFieldBadge, itemProfileFieldContainer, itemProfileFieldTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
