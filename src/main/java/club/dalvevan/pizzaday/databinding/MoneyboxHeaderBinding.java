/*
 * Binds a header layout with two image views under a ConstraintLayout root. inflate creates the
 * header from its layout, optionally adds it to a parent and passes it to bind. bind resolves both
 * images by id before building the object.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class MoneyboxHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView moneyBoxHeaderInfoImg;

  public final AppCompatImageView moneyBoxImage;

  private MoneyboxHeaderBinding(ConstraintLayout rootView, AppCompatImageView moneyBoxHeaderInfoImg, AppCompatImageView moneyBoxImage) {
    this.rootView = rootView;
    this.moneyBoxHeaderInfoImg = moneyBoxHeaderInfoImg;
    this.moneyBoxImage = moneyBoxImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxHeaderBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the header itself. The parent, if any, only
    // lends layout params until the explicit addView.
    View root = inflater.inflate(R.layout.moneybox_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxHeaderBinding bind(View rootView) {
    int id;
    // Checks money_box_header_info_img first, then money_box_image. The first absent one stops the
    // search, and its id reaches the message.
    missingId: {
      id = R.id.money_box_header_info_img;
      AppCompatImageView moneyBoxHeaderInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxHeaderInfoImg == null) {
        break missingId;
      }

      id = R.id.money_box_image;
      AppCompatImageView moneyBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxImage == null) {
        break missingId;
      }

      // Both images exist at this point; the cast needs the header's top element to be a
      // ConstraintLayout.
      return new MoneyboxHeaderBinding((ConstraintLayout) rootView, moneyBoxHeaderInfoImg, moneyBoxImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
