/*
 * Binds the fragment_order_details layout, a LinearLayout root, to typed references for two
 * buttons, a products list, a points container, many text views and an included toolbar. inflate
 * builds the tree and always calls bind. bind resolves all twenty-four ids in a fixed order,
 * wrapping the toolbar include in ToolbarBinding as the last step. It returns an instance only
 * when every view exists, and otherwise throws a NullPointerException that names the first missing
 * id. The references are final, so each binding reflects exactly one inflated tree.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Button under R.id.fragment_order_details_btn_repeat; this class sets no listener on it.
   */
  public final AppCompatButton fragmentOrderDetailsBtnRepeat;

  public final AppCompatButton fragmentOrderDetailsCallSupport;

  /**
   * Unlike its neighbours, this field's id contains "item"; the field name follows the id as it
   * stands.
   */
  public final AppCompatTextView fragmentOrderDetailsItemTvDelivery;

  /**
   * Product list; no adapter or layout manager is set here.
   */
  public final RecyclerView fragmentOrderDetailsRvProducts;

  public final AppCompatTextView fragmentOrderDetailsTvAccrued;

  /**
   * Several text views come in pairs, such as TvAddress and TvAddressText, each bound to its own
   * id; the binding does not say which holds a label and which a value.
   */
  public final AppCompatTextView fragmentOrderDetailsTvAddress;

  public final AppCompatTextView fragmentOrderDetailsTvAddressText;

  public final AppCompatTextView fragmentOrderDetailsTvComment;

  public final AppCompatTextView fragmentOrderDetailsTvCommentText;

  public final AppCompatTextView fragmentOrderDetailsTvDate;

  public final AppCompatTextView fragmentOrderDetailsTvEstabAddress;

  public final AppCompatTextView fragmentOrderDetailsTvOnDate;

  public final AppCompatTextView fragmentOrderDetailsTvOnDateText;

  public final AppCompatTextView fragmentOrderDetailsTvOrderId;

  public final AppCompatTextView fragmentOrderDetailsTvOrderStatus;

  public final AppCompatTextView fragmentOrderDetailsTvOrderTitle;

  public final AppCompatTextView fragmentOrderDetailsTvPayment;

  /**
   * Held as LinearLayout although its name contains Tv; the type follows the view declared under
   * R.id.fragment_order_details_tv_points_container.
   */
  public final LinearLayout fragmentOrderDetailsTvPointsContainer;

  public final AppCompatTextView fragmentOrderDetailsTvQuantityPerson;

  public final AppCompatTextView fragmentOrderDetailsTvSpent;

  public final AppCompatTextView fragmentOrderDetailsTvTitle;

  public final AppCompatTextView fragmentOrderDetailsTvTotal;

  public final AppCompatTextView fragmentOrderDetailsTvTotalText;

  /**
   * The id and field name say restaurant details, though this binding covers order details. The
   * field is set from ToolbarBinding.bind, applied to the view under
   * R.id.fragment_restaurant_details_toolbar.
   */
  public final ToolbarBinding fragmentRestaurantDetailsToolbar;

  /**
   * Takes twenty-five arguments, the root plus twenty-four children. The single call in bind must
   * pass them in this exact order, since most share the type AppCompatTextView, and a swapped pair
   * would compile yet bind the wrong views.
   */
  private FragmentOrderDetailsBinding(LinearLayout rootView, AppCompatButton fragmentOrderDetailsBtnRepeat, AppCompatButton fragmentOrderDetailsCallSupport, AppCompatTextView fragmentOrderDetailsItemTvDelivery, RecyclerView fragmentOrderDetailsRvProducts, AppCompatTextView fragmentOrderDetailsTvAccrued, AppCompatTextView fragmentOrderDetailsTvAddress, AppCompatTextView fragmentOrderDetailsTvAddressText, AppCompatTextView fragmentOrderDetailsTvComment, AppCompatTextView fragmentOrderDetailsTvCommentText, AppCompatTextView fragmentOrderDetailsTvDate, AppCompatTextView fragmentOrderDetailsTvEstabAddress, AppCompatTextView fragmentOrderDetailsTvOnDate, AppCompatTextView fragmentOrderDetailsTvOnDateText, AppCompatTextView fragmentOrderDetailsTvOrderId, AppCompatTextView fragmentOrderDetailsTvOrderStatus, AppCompatTextView fragmentOrderDetailsTvOrderTitle, AppCompatTextView fragmentOrderDetailsTvPayment, LinearLayout fragmentOrderDetailsTvPointsContainer, AppCompatTextView fragmentOrderDetailsTvQuantityPerson, AppCompatTextView fragmentOrderDetailsTvSpent, AppCompatTextView fragmentOrderDetailsTvTitle, AppCompatTextView fragmentOrderDetailsTvTotal, AppCompatTextView fragmentOrderDetailsTvTotalText, ToolbarBinding fragmentRestaurantDetailsToolbar) {
    this.rootView = rootView;
    this.fragmentOrderDetailsBtnRepeat = fragmentOrderDetailsBtnRepeat;
    this.fragmentOrderDetailsCallSupport = fragmentOrderDetailsCallSupport;
    this.fragmentOrderDetailsItemTvDelivery = fragmentOrderDetailsItemTvDelivery;
    this.fragmentOrderDetailsRvProducts = fragmentOrderDetailsRvProducts;
    this.fragmentOrderDetailsTvAccrued = fragmentOrderDetailsTvAccrued;
    this.fragmentOrderDetailsTvAddress = fragmentOrderDetailsTvAddress;
    this.fragmentOrderDetailsTvAddressText = fragmentOrderDetailsTvAddressText;
    this.fragmentOrderDetailsTvComment = fragmentOrderDetailsTvComment;
    this.fragmentOrderDetailsTvCommentText = fragmentOrderDetailsTvCommentText;
    this.fragmentOrderDetailsTvDate = fragmentOrderDetailsTvDate;
    this.fragmentOrderDetailsTvEstabAddress = fragmentOrderDetailsTvEstabAddress;
    this.fragmentOrderDetailsTvOnDate = fragmentOrderDetailsTvOnDate;
    this.fragmentOrderDetailsTvOnDateText = fragmentOrderDetailsTvOnDateText;
    this.fragmentOrderDetailsTvOrderId = fragmentOrderDetailsTvOrderId;
    this.fragmentOrderDetailsTvOrderStatus = fragmentOrderDetailsTvOrderStatus;
    this.fragmentOrderDetailsTvOrderTitle = fragmentOrderDetailsTvOrderTitle;
    this.fragmentOrderDetailsTvPayment = fragmentOrderDetailsTvPayment;
    this.fragmentOrderDetailsTvPointsContainer = fragmentOrderDetailsTvPointsContainer;
    this.fragmentOrderDetailsTvQuantityPerson = fragmentOrderDetailsTvQuantityPerson;
    this.fragmentOrderDetailsTvSpent = fragmentOrderDetailsTvSpent;
    this.fragmentOrderDetailsTvTitle = fragmentOrderDetailsTvTitle;
    this.fragmentOrderDetailsTvTotal = fragmentOrderDetailsTvTotal;
    this.fragmentOrderDetailsTvTotalText = fragmentOrderDetailsTvTotalText;
    this.fragmentRestaurantDetailsToolbar = fragmentRestaurantDetailsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching happens by hand below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(View rootView) {
    int id;
    // Every lookup writes id before searching, so leaving the block by break always leaves id set
    // to the view that was missing. Checks stop at the first failure, and the later ids are not
    // examined.
    missingId: {
      id = R.id.fragment_order_details_btn_repeat;
      AppCompatButton fragmentOrderDetailsBtnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsBtnRepeat == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_call_support;
      AppCompatButton fragmentOrderDetailsCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsCallSupport == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_item_tv_delivery;
      AppCompatTextView fragmentOrderDetailsItemTvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsItemTvDelivery == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_rv_products;
      // A type mismatch would not be caught by the null check; the assignment from the generic
      // lookup would fail with a ClassCastException instead.
      RecyclerView fragmentOrderDetailsRvProducts = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsRvProducts == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_accrued;
      AppCompatTextView fragmentOrderDetailsTvAccrued = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvAccrued == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_address;
      AppCompatTextView fragmentOrderDetailsTvAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvAddress == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_address_text;
      AppCompatTextView fragmentOrderDetailsTvAddressText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvAddressText == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_comment;
      AppCompatTextView fragmentOrderDetailsTvComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvComment == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_comment_text;
      AppCompatTextView fragmentOrderDetailsTvCommentText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvCommentText == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_date;
      AppCompatTextView fragmentOrderDetailsTvDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvDate == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_estab_address;
      AppCompatTextView fragmentOrderDetailsTvEstabAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvEstabAddress == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_on_date;
      AppCompatTextView fragmentOrderDetailsTvOnDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvOnDate == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_on_date_text;
      AppCompatTextView fragmentOrderDetailsTvOnDateText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvOnDateText == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_order_id;
      AppCompatTextView fragmentOrderDetailsTvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvOrderId == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_order_status;
      AppCompatTextView fragmentOrderDetailsTvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvOrderStatus == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_order_title;
      AppCompatTextView fragmentOrderDetailsTvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvOrderTitle == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_payment;
      AppCompatTextView fragmentOrderDetailsTvPayment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvPayment == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_points_container;
      // The lookup result is stored as LinearLayout, matching the field's type.
      LinearLayout fragmentOrderDetailsTvPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvPointsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_quantity_person;
      AppCompatTextView fragmentOrderDetailsTvQuantityPerson = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvQuantityPerson == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_spent;
      AppCompatTextView fragmentOrderDetailsTvSpent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvSpent == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_title;
      AppCompatTextView fragmentOrderDetailsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvTitle == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_total;
      AppCompatTextView fragmentOrderDetailsTvTotal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvTotal == null) {
        break missingId;
      }

      id = R.id.fragment_order_details_tv_total_text;
      AppCompatTextView fragmentOrderDetailsTvTotalText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderDetailsTvTotalText == null) {
        break missingId;
      }

      id = R.id.fragment_restaurant_details_toolbar;
      // The toolbar include is found as a plain View, named with a Root suffix to keep it apart
      // from the binding built from it next.
      View fragmentRestaurantDetailsToolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantDetailsToolbarRoot == null) {
        break missingId;
      }
      // ToolbarBinding.bind validates the views inside the include and may throw its own
      // missing-id exception, which propagates from this method.
      ToolbarBinding fragmentRestaurantDetailsToolbar = ToolbarBinding.bind(fragmentRestaurantDetailsToolbarRoot);

      // Reached only after all twenty-four lookups succeed. The root cast requires the layout root
      // to be a LinearLayout, matching getRoot's return type.
      return new FragmentOrderDetailsBinding((LinearLayout) rootView, fragmentOrderDetailsBtnRepeat, fragmentOrderDetailsCallSupport, fragmentOrderDetailsItemTvDelivery, fragmentOrderDetailsRvProducts, fragmentOrderDetailsTvAccrued, fragmentOrderDetailsTvAddress, fragmentOrderDetailsTvAddressText, fragmentOrderDetailsTvComment, fragmentOrderDetailsTvCommentText, fragmentOrderDetailsTvDate, fragmentOrderDetailsTvEstabAddress, fragmentOrderDetailsTvOnDate, fragmentOrderDetailsTvOnDateText, fragmentOrderDetailsTvOrderId, fragmentOrderDetailsTvOrderStatus, fragmentOrderDetailsTvOrderTitle, fragmentOrderDetailsTvPayment, fragmentOrderDetailsTvPointsContainer, fragmentOrderDetailsTvQuantityPerson, fragmentOrderDetailsTvSpent, fragmentOrderDetailsTvTitle, fragmentOrderDetailsTvTotal, fragmentOrderDetailsTvTotalText, fragmentRestaurantDetailsToolbar);
    }
    // getResourceName maps the numeric id to package:type/entry. For example, if the payment view
    // is absent, id is R.id.fragment_order_details_tv_payment and the message ends in
    // id/fragment_order_details_tv_payment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
