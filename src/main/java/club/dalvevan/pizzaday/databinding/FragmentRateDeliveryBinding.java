/*
 * Maps the fragment_rate_delivery layout, whose root is a FrameLayout, onto typed fields. These
 * are a close image, a comment EditText, date and restaurant text views, a form LinearLayout, a
 * nested LoadingProgressbarBinding, a RatingBar, a send Button and a success text view. The two
 * inflate overloads create the view tree and delegate to bind. bind looks up all nine IDs in a
 * fixed order and constructs the object only once each one resolves. Any absent ID stops binding
 * with a NullPointerException that names it, so no field of a returned instance is null.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentRateDeliveryBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot typed as FrameLayout.
   */
  private final FrameLayout rootView;

  public final ImageView fragmentRateDeliveryClose;

  public final EditText fragmentRateDeliveryCommentEt;

  public final TextView fragmentRateDeliveryDate;

  public final LinearLayout fragmentRateDeliveryForm;

  /**
   * A binding for the included progress layout, not a view; it is built from the view found under
   * fragment_rate_delivery_progress.
   */
  public final LoadingProgressbarBinding fragmentRateDeliveryProgress;

  public final RatingBar fragmentRateDeliveryRating;

  public final TextView fragmentRateDeliveryRestaurant;

  public final Button fragmentRateDeliverySendBtn;

  public final TextView fragmentRateDeliverySuccess;

  /**
   * Private; bind is the only caller, and it passes arguments that have all been checked for null.
   */
  private FragmentRateDeliveryBinding(FrameLayout rootView, ImageView fragmentRateDeliveryClose, EditText fragmentRateDeliveryCommentEt, TextView fragmentRateDeliveryDate, LinearLayout fragmentRateDeliveryForm, LoadingProgressbarBinding fragmentRateDeliveryProgress, RatingBar fragmentRateDeliveryRating, TextView fragmentRateDeliveryRestaurant, Button fragmentRateDeliverySendBtn, TextView fragmentRateDeliverySuccess) {
    this.rootView = rootView;
    this.fragmentRateDeliveryClose = fragmentRateDeliveryClose;
    this.fragmentRateDeliveryCommentEt = fragmentRateDeliveryCommentEt;
    this.fragmentRateDeliveryDate = fragmentRateDeliveryDate;
    this.fragmentRateDeliveryForm = fragmentRateDeliveryForm;
    this.fragmentRateDeliveryProgress = fragmentRateDeliveryProgress;
    this.fragmentRateDeliveryRating = fragmentRateDeliveryRating;
    this.fragmentRateDeliveryRestaurant = fragmentRateDeliveryRestaurant;
    this.fragmentRateDeliverySendBtn = fragmentRateDeliverySendBtn;
    this.fragmentRateDeliverySuccess = fragmentRateDeliverySuccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateDeliveryBinding inflate(LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false), which leaves the view without a parent and
    // without resolved root layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateDeliveryBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the value handed to bind; when
    // attachToParent is true the root is added by hand below, and that needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_rate_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateDeliveryBinding bind(View rootView) {
    int id;
    // id is assigned before each search, so a break from this labelled block leaves it on the
    // first missing view for the error message.
    missingId: {
      id = R.id.fragment_rate_delivery_close;
      ImageView fragmentRateDeliveryClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliveryClose == null) {
        break missingId;
      }

      id = R.id.fragment_rate_delivery_comment_et;
      // findChildViewById searches rootView's descendants and yields null when nothing has the ID.
      EditText fragmentRateDeliveryCommentEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliveryCommentEt == null) {
        break missingId;
      }

      id = R.id.fragment_rate_delivery_date;
      TextView fragmentRateDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliveryDate == null) {
        break missingId;
      }

      id = R.id.fragment_rate_delivery_form;
      LinearLayout fragmentRateDeliveryForm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliveryForm == null) {
        break missingId;
      }

      id = R.id.fragment_rate_delivery_progress;
      // The progress layout is an include, so its root is fetched as a plain View; the local name
      // holds that raw view, and the binding_ prefixed local holds the wrapped one.
      View fragmentRateDeliveryProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliveryProgress == null) {
        break missingId;
      }
      // This runs before the last four lookups, so LoadingProgressbarBinding.bind is called even
      // when a later lookup fails and the whole call throws.
      LoadingProgressbarBinding binding_fragmentRateDeliveryProgress = LoadingProgressbarBinding.bind(fragmentRateDeliveryProgress);

      id = R.id.fragment_rate_delivery_rating;
      RatingBar fragmentRateDeliveryRating = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliveryRating == null) {
        break missingId;
      }

      id = R.id.fragment_rate_delivery_restaurant;
      TextView fragmentRateDeliveryRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliveryRestaurant == null) {
        break missingId;
      }

      id = R.id.fragment_rate_delivery_send_btn;
      Button fragmentRateDeliverySendBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliverySendBtn == null) {
        break missingId;
      }

      id = R.id.fragment_rate_delivery_success;
      TextView fragmentRateDeliverySuccess = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRateDeliverySuccess == null) {
        break missingId;
      }

      // The cast needs fragment_rate_delivery's root element to be a FrameLayout.
      return new FragmentRateDeliveryBinding((FrameLayout) rootView, fragmentRateDeliveryClose, fragmentRateDeliveryCommentEt, fragmentRateDeliveryDate, fragmentRateDeliveryForm, binding_fragmentRateDeliveryProgress, fragmentRateDeliveryRating, fragmentRateDeliveryRestaurant, fragmentRateDeliverySendBtn, fragmentRateDeliverySuccess);
    }
    // For example, with the send button missing, the first seven lookups pass and id is
    // R.id.fragment_rate_delivery_send_btn. The success view is never searched, and the message
    // names the send button's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
