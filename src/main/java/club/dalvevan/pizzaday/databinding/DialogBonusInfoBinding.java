/*
 * Holds the views of the bonus info dialog layout under a LinearLayout root: a close image, a
 * MaxHeightNestedScrollView, and text and title views. The static inflate methods build the layout
 * and hand it to bind. bind looks the four children up by id in a fixed order and, on the first
 * miss, throws with that view's resource name. Because the constructor is private and called only
 * after every check, a binding never holds a null view.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;
import club.dalvevan.pizzaday.view.bonuscard.MaxHeightNestedScrollView;

public final class DialogBonusInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView dialogBonusInfoCloseIv;

  public final MaxHeightNestedScrollView dialogBonusInfoNsv;

  public final AppCompatTextView dialogBonusInfoText;

  public final AppCompatTextView dialogBonusInfoTitle;

  private DialogBonusInfoBinding(LinearLayout rootView, AppCompatImageView dialogBonusInfoCloseIv, MaxHeightNestedScrollView dialogBonusInfoNsv, AppCompatTextView dialogBonusInfoText, AppCompatTextView dialogBonusInfoTitle) {
    this.rootView = rootView;
    this.dialogBonusInfoCloseIv = dialogBonusInfoCloseIv;
    this.dialogBonusInfoNsv = dialogBonusInfoNsv;
    this.dialogBonusInfoText = dialogBonusInfoText;
    this.dialogBonusInfoTitle = dialogBonusInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBonusInfoBinding inflate(LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBonusInfoBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here; the root is added to it
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bonus_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBonusInfoBinding bind(View rootView) {
    int id;
    // Lookups run in this order: close, scroll view, text, title. If both the close view and the
    // text are missing, the error names the close view, because it is checked first.
    missingId: {
      id = R.id.dialog_bonus_info_close_iv;
      AppCompatImageView dialogBonusInfoCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBonusInfoCloseIv == null) {
        break missingId;
      }

      id = R.id.dialog_bonus_info_nsv;
      MaxHeightNestedScrollView dialogBonusInfoNsv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBonusInfoNsv == null) {
        break missingId;
      }

      id = R.id.dialog_bonus_info_text;
      AppCompatTextView dialogBonusInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBonusInfoText == null) {
        break missingId;
      }

      id = R.id.dialog_bonus_info_title;
      AppCompatTextView dialogBonusInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBonusInfoTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root has another type throws
      // ClassCastException.
      return new DialogBonusInfoBinding((LinearLayout) rootView, dialogBonusInfoCloseIv, dialogBonusInfoNsv, dialogBonusInfoText, dialogBonusInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
