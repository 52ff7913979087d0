/*
 * Wraps the bonus card layout, whose root is a FrameLayout, in an object that holds typed
 * references to seven of its child views, so callers never look them up by id. Either inflate
 * overload builds the tree from R.layout.fragment_bonuscard and passes its root to bind. bind can
 * also be called alone on a tree that is already inflated. bind resolves each required id in a
 * fixed order and either returns a fully populated instance or throws, so a returned binding never
 * holds a null view. The instance keeps no state beyond these references, which are fixed at
 * construction.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentBonuscardBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached only through getRoot, which returns it
   * typed as FrameLayout rather than plain View.
   */
  private final FrameLayout rootView;

  /**
   * Hosts Compose content inside this view hierarchy. It is set once by bind and is never null.
   */
  public final ComposeView cvQrcode;

  public final AppCompatTextView fragmentBonusCardAvailableText;

  public final AppCompatTextView fragmentBonusCardDiscount;

  public final AppCompatImageView fragmentBonusCardInfoIv;

  public final AppCompatImageView fragmentBonusCardIvBg;

  public final AppCompatTextView fragmentBonusCardNumber;

  public final AppCompatTextView fragmentBonusCardTitle;

  /**
   * Private, so an instance can only come from inflate or bind, and both null-check every argument
   * first.
   */
  private FragmentBonuscardBinding(FrameLayout rootView, ComposeView cvQrcode, AppCompatTextView fragmentBonusCardAvailableText, AppCompatTextView fragmentBonusCardDiscount, AppCompatImageView fragmentBonusCardInfoIv, AppCompatImageView fragmentBonusCardIvBg, AppCompatTextView fragmentBonusCardNumber, AppCompatTextView fragmentBonusCardTitle) {
    this.rootView = rootView;
    this.cvQrcode = cvQrcode;
    this.fragmentBonusCardAvailableText = fragmentBonusCardAvailableText;
    this.fragmentBonusCardDiscount = fragmentBonusCardDiscount;
    this.fragmentBonusCardInfoIv = fragmentBonusCardInfoIv;
    this.fragmentBonusCardIvBg = fragmentBonusCardIvBg;
    this.fragmentBonusCardNumber = fragmentBonusCardNumber;
    this.fragmentBonusCardTitle = fragmentBonusCardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonuscardBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonuscardBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here and attaching is done by hand below. The inflater still uses
    // parent to build the root's layout params without adding it, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bonuscard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonuscardBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup. When a lookup returns null and the break leaves this
    // block, id still holds the missing id. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.cv_qrcode;
      ComposeView cvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrcode == null) {
        break missingId;
      }

      id = R.id.fragment_bonus_card_available_text;
      AppCompatTextView fragmentBonusCardAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBonusCardAvailableText == null) {
        break missingId;
      }

      id = R.id.fragment_bonus_card_discount;
      AppCompatTextView fragmentBonusCardDiscount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBonusCardDiscount == null) {
        break missingId;
      }

      id = R.id.fragment_bonus_card_info_iv;
      AppCompatImageView fragmentBonusCardInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBonusCardInfoIv == null) {
        break missingId;
      }

      id = R.id.fragment_bonus_card_iv_bg;
      AppCompatImageView fragmentBonusCardIvBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBonusCardIvBg == null) {
        break missingId;
      }

      id = R.id.fragment_bonus_card_number;
      AppCompatTextView fragmentBonusCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBonusCardNumber == null) {
        break missingId;
      }

      id = R.id.fragment_bonus_card_title;
      AppCompatTextView fragmentBonusCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBonusCardTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentBonuscardBinding((FrameLayout) rootView, cvQrcode, fragmentBonusCardAvailableText, fragmentBonusCardDiscount, fragmentBonusCardInfoIv, fragmentBonusCardIvBg, fragmentBonusCardNumber, fragmentBonusCardTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing cv_qrcode gives a message ending in id/cv_qrcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
