/*
 * Holds the views of one list row: title, subtitle and bonus amount texts, an image, a horizontal
 * progress bar and an inner ConstraintLayout, all inside a FrameLayout root. inflate makes the row
 * from its layout. bind resolves the six children by id, throwing on the first one missing, and
 * callers then set content through the public fields.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class MoneyboxListItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppCompatTextView moneyBoxBonusAmount;

  /**
   * The inner ConstraintLayout, distinct from the FrameLayout that getRoot returns.
   */
  public final ConstraintLayout moneyBoxItem;

  public final AppCompatTextView moneyBoxItemSubtitle;

  public final AppCompatImageView moneyBoxListItemImg;

  /**
   * Its range and value are left to whoever uses the binding; nothing here sets them.
   */
  public final ProgressBar moneyBoxProgressHorizontal;

  public final AppCompatTextView moneyBoxTitle;

  private MoneyboxListItemBinding(FrameLayout rootView, AppCompatTextView moneyBoxBonusAmount, ConstraintLayout moneyBoxItem, AppCompatTextView moneyBoxItemSubtitle, AppCompatImageView moneyBoxListItemImg, ProgressBar moneyBoxProgressHorizontal, AppCompatTextView moneyBoxTitle) {
    this.rootView = rootView;
    this.moneyBoxBonusAmount = moneyBoxBonusAmount;
    this.moneyBoxItem = moneyBoxItem;
    this.moneyBoxItemSubtitle = moneyBoxItemSubtitle;
    this.moneyBoxListItemImg = moneyBoxListItemImg;
    this.moneyBoxProgressHorizontal = moneyBoxProgressHorizontal;
    this.moneyBoxTitle = moneyBoxTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxListItemBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxListItemBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moneybox_list_item, parent, false);
    // parent is used as a container only when attaching, so the caller passes a parent whenever
    // this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxListItemBinding bind(View rootView) {
    int id;
    // Search order is bonus amount, item, subtitle, image, progress, title. id holds the id being
    // searched, so the throw names the failing one; for example, a missing progress bar reports
    // money_box_progress_horizontal.
    missingId: {
      id = R.id.money_box_bonus_amount;
      AppCompatTextView moneyBoxBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxBonusAmount == null) {
        break missingId;
      }

      id = R.id.money_box_item;
      ConstraintLayout moneyBoxItem = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxItem == null) {
        break missingId;
      }

      id = R.id.money_box_item_subtitle;
      AppCompatTextView moneyBoxItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxItemSubtitle == null) {
        break missingId;
      }

      id = R.id.money_box_list_item_img;
      AppCompatImageView moneyBoxListItemImg = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxListItemImg == null) {
        break missingId;
      }

      id = R.id.money_box_progress_horizontal;
      ProgressBar moneyBoxProgressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxProgressHorizontal == null) {
        break missingId;
      }

      id = R.id.money_box_title;
      AppCompatTextView moneyBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxTitle == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the row layout.
      return new MoneyboxListItemBinding((FrameLayout) rootView, moneyBoxBonusAmount, moneyBoxItem, moneyBoxItemSubtitle, moneyBoxListItemImg, moneyBoxProgressHorizontal, moneyBoxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
