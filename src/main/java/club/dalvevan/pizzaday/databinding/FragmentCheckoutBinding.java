/*
 * Holds typed references to the views of the checkout layout, so callers reach them as fields
 * instead of looking ids up themselves. Control enters through either inflate overload, which
 * builds the R.layout.fragment_checkout hierarchy and hands its root to bind; bind can also be
 * called directly on a root inflated elsewhere. bind looks up each required id in a fixed order,
 * stops at the first one it cannot find and throws a NullPointerException naming it, and otherwise
 * passes every found view to the private constructor. The result is an immutable holder whose
 * fields are all final and set once, with the toolbar exposed as a nested binding rather than a
 * raw view.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pizzaday.R;
import club.dalvevan.pizzaday.usecases.library.customviews.RadioGroupAdvanced;
import club.dalvevan.pizzaday.usecases.library.customviews.TwoLineRadioButton;
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.IncrDecrView;

/**
 * Instances come only from bind, so every public field is non-null once a caller holds one.
 * Holding an instance keeps the whole view hierarchy reachable through these references.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout; bind guarantees that type by casting the root it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public fields are final, so callers can read and configure the views but cannot replace them;
   * each mirrors the view bind found under the matching id.
   */
  @NonNull
  public final ConstraintLayout bottomDeliveryContainerDeliveryBlock;

  @NonNull
  public final ProgressBar curvesLoaderCheckout;

  @NonNull
  public final AppCompatTextView fragmentCheckoutAdditionalTvHint;

  @NonNull
  public final ConstraintLayout fragmentCheckoutBonus;

  @NonNull
  public final AppCompatTextView fragmentCheckoutBonusAmount;

  @NonNull
  public final AppCompatEditText fragmentCheckoutBonusEt;

  @NonNull
  public final AppCompatTextView fragmentCheckoutBonusInfo;

  @NonNull
  public final AppCompatTextView fragmentCheckoutBonusText;

  @NonNull
  public final AppCompatTextView fragmentCheckoutBonusTitle;

  @NonNull
  public final AppCompatButton fragmentCheckoutBtnConfirm;

  @NonNull
  public final ConstraintLayout fragmentCheckoutCallback;

  @NonNull
  public final ConstraintLayout fragmentCheckoutClChange;

  @NonNull
  public final ConstraintLayout fragmentCheckoutClCheckout;

  @NonNull
  public final ConstraintLayout fragmentCheckoutClDelivery;

  @NonNull
  public final AppCompatTextView fragmentCheckoutCutleriesTv;

  @NonNull
  public final LinearLayoutCompat fragmentCheckoutCutleryCategoryLl;

  @NonNull
  public final ConstraintLayout fragmentCheckoutDeliveryContainer;

  @NonNull
  public final LinearLayout fragmentCheckoutDeliveryTimeContainer;

  @NonNull
  public final RadioGroup fragmentCheckoutDeliveryTypeRg;

  @NonNull
  public final AppCompatTextView fragmentCheckoutDontCallTv;

  @NonNull
  public final AppCompatEditText fragmentCheckoutEtApartment;

  @NonNull
  public final AppCompatEditText fragmentCheckoutEtChange;

  @NonNull
  public final AppCompatEditText fragmentCheckoutEtComment;

  @NonNull
  public final AppCompatEditText fragmentCheckoutEtEntrance;

  @NonNull
  public final AppCompatEditText fragmentCheckoutEtFloor;

  @NonNull
  public final AppCompatImageView fragmentCheckoutIvAddress;

  @NonNull
  public final LinearLayoutCompat fragmentCheckoutLlPickup;

  @NonNull
  public final AppCompatTextView fragmentCheckoutOnTime;

  @NonNull
  public final AppCompatTextView fragmentCheckoutOnTimeText;

  /**
   * Declared as IncrDecrView; bind accepts only a view of that class under
   * fragment_checkout_persons_counter, and anything else fails with a ClassCastException there.
   */
  @NonNull
  public final IncrDecrView fragmentCheckoutPersonsCounter;

  @NonNull
  public final AppCompatTextView fragmentCheckoutPersonsTv;

  /**
   * The three payment options share the TwoLineRadioButton type and are bound one by one alongside
   * fragmentCheckoutRgPayment, so callers can address a single option directly.
   */
  @NonNull
  public final TwoLineRadioButton fragmentCheckoutRbCard;

  @NonNull
  public final TwoLineRadioButton fragmentCheckoutRbCardToCourier;

  @NonNull
  public final TwoLineRadioButton fragmentCheckoutRbCash;

  /**
   * Declared with the RadioGroupAdvanced type, unlike fragmentCheckoutDeliveryTypeRg which is a
   * plain RadioGroup; bind checks each against its own declared class.
   */
  @NonNull
  public final RadioGroupAdvanced fragmentCheckoutRgPayment;

  /**
   * Bound like any other view. Lookups in bind search the whole subtree under the root, so views
   * nested inside this scroll container are found without going through this field.
   */
  @NonNull
  public final NestedScrollView fragmentCheckoutSv;

  @NonNull
  public final SwitchCompat fragmentCheckoutSwitchCall;

  /**
   * Unlike the other fields this holds a binding, not a view: bind wraps the view found under
   * fragment_checkout_toolbar with ToolbarBinding.bind, and the toolbar's children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBinding fragmentCheckoutToolbar;

  /**
   * Bound to the id fragment_checkout_tv_address_ with a trailing underscore; the next field uses
   * a different id, so the two must not be confused.
   */
  @NonNull
  public final AppCompatTextView fragmentCheckoutTvAddress;

  /**
   * Bound to fragment_checkout_tv__address with a double underscore. The field names differ by the
   * trailing 1 while the ids differ by where the underscores fall.
   */
  @NonNull
  public final AppCompatTextView fragmentCheckoutTvAddress1;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvAddressHint;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvApartmentHint;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvBonus;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvDeliverySum;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvDeliverySumText;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvEntranceHint;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvFloorHint;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvPickupAddress;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvSum;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvSumText;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvTitle;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvTotalSum;

  @NonNull
  public final AppCompatTextView fragmentCheckoutTvTotalSumText;

  /**
   * The two delivery-type buttons are plain RadioButton, while the payment options use
   * TwoLineRadioButton; bind checks each against its declared type.
   */
  @NonNull
  public final RadioButton fragmentCheckoutTypeDelivery;

  @NonNull
  public final RadioButton fragmentCheckoutTypePickup;

  /**
   * Private so the only way to get an instance is bind, which has already null-checked every
   * argument; the constructor validates nothing and just stores references. Argument order must
   * match the call in bind exactly: many parameters share a type, so a swapped pair would compile
   * yet bind the wrong views.
   */
  private FragmentCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDeliveryContainerDeliveryBlock,
      @NonNull ProgressBar curvesLoaderCheckout,
      @NonNull AppCompatTextView fragmentCheckoutAdditionalTvHint,
      @NonNull ConstraintLayout fragmentCheckoutBonus,
      @NonNull AppCompatTextView fragmentCheckoutBonusAmount,
      @NonNull AppCompatEditText fragmentCheckoutBonusEt,
      @NonNull AppCompatTextView fragmentCheckoutBonusInfo,
      @NonNull AppCompatTextView fragmentCheckoutBonusText,
      @NonNull AppCompatTextView fragmentCheckoutBonusTitle,
      @NonNull AppCompatButton fragmentCheckoutBtnConfirm,
      @NonNull ConstraintLayout fragmentCheckoutCallback,
      @NonNull ConstraintLayout fragmentCheckoutClChange,
      @NonNull ConstraintLayout fragmentCheckoutClCheckout,
      @NonNull ConstraintLayout fragmentCheckoutClDelivery,
      @NonNull AppCompatTextView fragmentCheckoutCutleriesTv,
      @NonNull LinearLayoutCompat fragmentCheckoutCutleryCategoryLl,
      @NonNull ConstraintLayout fragmentCheckoutDeliveryContainer,
      @NonNull LinearLayout fragmentCheckoutDeliveryTimeContainer,
      @NonNull RadioGroup fragmentCheckoutDeliveryTypeRg,
      @NonNull AppCompatTextView fragmentCheckoutDontCallTv,
      @NonNull AppCompatEditText fragmentCheckoutEtApartment,
      @NonNull AppCompatEditText fragmentCheckoutEtChange,
      @NonNull AppCompatEditText fragmentCheckoutEtComment,
      @NonNull AppCompatEditText fragmentCheckoutEtEntrance,
      @NonNull AppCompatEditText fragmentCheckoutEtFloor,
      @NonNull AppCompatImageView fragmentCheckoutIvAddress,
      @NonNull LinearLayoutCompat fragmentCheckoutLlPickup,
      @NonNull AppCompatTextView fragmentCheckoutOnTime,
      @NonNull AppCompatTextView fragmentCheckoutOnTimeText,
      @NonNull IncrDecrView fragmentCheckoutPersonsCounter,
      @NonNull AppCompatTextView fragmentCheckoutPersonsTv,
      @NonNull TwoLineRadioButton fragmentCheckoutRbCard,
      @NonNull TwoLineRadioButton fragmentCheckoutRbCardToCourier,
      @NonNull TwoLineRadioButton fragmentCheckoutRbCash,
      @NonNull RadioGroupAdvanced fragmentCheckoutRgPayment,
      @NonNull NestedScrollView fragmentCheckoutSv,
      @NonNull SwitchCompat fragmentCheckoutSwitchCall,
      @NonNull ToolbarBinding fragmentCheckoutToolbar,
      @NonNull AppCompatTextView fragmentCheckoutTvAddress,
      @NonNull AppCompatTextView fragmentCheckoutTvAddress1,
      @NonNull AppCompatTextView fragmentCheckoutTvAddressHint,
      @NonNull AppCompatTextView fragmentCheckoutTvApartmentHint,
      @NonNull AppCompatTextView fragmentCheckoutTvBonus,
      @NonNull AppCompatTextView fragmentCheckoutTvDeliverySum,
      @NonNull AppCompatTextView fragmentCheckoutTvDeliverySumText,
      @NonNull AppCompatTextView fragmentCheckoutTvEntranceHint,
      @NonNull AppCompatTextView fragmentCheckoutTvFloorHint,
      @NonNull AppCompatTextView fragmentCheckoutTvPickupAddress,
      @NonNull AppCompatTextView fragmentCheckoutTvSum,
      @NonNull AppCompatTextView fragmentCheckoutTvSumText,
      @NonNull AppCompatTextView fragmentCheckoutTvTitle,
      @NonNull AppCompatTextView fragmentCheckoutTvTotalSum,
      @NonNull AppCompatTextView fragmentCheckoutTvTotalSumText,
      @NonNull RadioButton fragmentCheckoutTypeDelivery,
      @NonNull RadioButton fragmentCheckoutTypePickup) {
    // Stored as given; only the reference is kept, so changes made through a field act on the live
    // view in the hierarchy.
    this.rootView = rootView;
    this.bottomDeliveryContainerDeliveryBlock = bottomDeliveryContainerDeliveryBlock;
    this.curvesLoaderCheckout = curvesLoaderCheckout;
    this.fragmentCheckoutAdditionalTvHint = fragmentCheckoutAdditionalTvHint;
    this.fragmentCheckoutBonus = fragmentCheckoutBonus;
    this.fragmentCheckoutBonusAmount = fragmentCheckoutBonusAmount;
    this.fragmentCheckoutBonusEt = fragmentCheckoutBonusEt;
    this.fragmentCheckoutBonusInfo = fragmentCheckoutBonusInfo;
    this.fragmentCheckoutBonusText = fragmentCheckoutBonusText;
    this.fragmentCheckoutBonusTitle = fragmentCheckoutBonusTitle;
    this.fragmentCheckoutBtnConfirm = fragmentCheckoutBtnConfirm;
    this.fragmentCheckoutCallback = fragmentCheckoutCallback;
    this.fragmentCheckoutClChange = fragmentCheckoutClChange;
    this.fragmentCheckoutClCheckout = fragmentCheckoutClCheckout;
    this.fragmentCheckoutClDelivery = fragmentCheckoutClDelivery;
    this.fragmentCheckoutCutleriesTv = fragmentCheckoutCutleriesTv;
    this.fragmentCheckoutCutleryCategoryLl = fragmentCheckoutCutleryCategoryLl;
    this.fragmentCheckoutDeliveryContainer = fragmentCheckoutDeliveryContainer;
    this.fragmentCheckoutDeliveryTimeContainer = fragmentCheckoutDeliveryTimeContainer;
    this.fragmentCheckoutDeliveryTypeRg = fragmentCheckoutDeliveryTypeRg;
    this.fragmentCheckoutDontCallTv = fragmentCheckoutDontCallTv;
    this.fragmentCheckoutEtApartment = fragmentCheckoutEtApartment;
    this.fragmentCheckoutEtChange = fragmentCheckoutEtChange;
    this.fragmentCheckoutEtComment = fragmentCheckoutEtComment;
    this.fragmentCheckoutEtEntrance = fragmentCheckoutEtEntrance;
    this.fragmentCheckoutEtFloor = fragmentCheckoutEtFloor;
    this.fragmentCheckoutIvAddress = fragmentCheckoutIvAddress;
    this.fragmentCheckoutLlPickup = fragmentCheckoutLlPickup;
    this.fragmentCheckoutOnTime = fragmentCheckoutOnTime;
    this.fragmentCheckoutOnTimeText = fragmentCheckoutOnTimeText;
    this.fragmentCheckoutPersonsCounter = fragmentCheckoutPersonsCounter;
    this.fragmentCheckoutPersonsTv = fragmentCheckoutPersonsTv;
    this.fragmentCheckoutRbCard = fragmentCheckoutRbCard;
    this.fragmentCheckoutRbCardToCourier = fragmentCheckoutRbCardToCourier;
    this.fragmentCheckoutRbCash = fragmentCheckoutRbCash;
    this.fragmentCheckoutRgPayment = fragmentCheckoutRgPayment;
    this.fragmentCheckoutSv = fragmentCheckoutSv;
    this.fragmentCheckoutSwitchCall = fragmentCheckoutSwitchCall;
    // Stores the nested ToolbarBinding built in bind, not the toolbar view itself.
    this.fragmentCheckoutToolbar = fragmentCheckoutToolbar;
    this.fragmentCheckoutTvAddress = fragmentCheckoutTvAddress;
    this.fragmentCheckoutTvAddress1 = fragmentCheckoutTvAddress1;
    this.fragmentCheckoutTvAddressHint = fragmentCheckoutTvAddressHint;
    this.fragmentCheckoutTvApartmentHint = fragmentCheckoutTvApartmentHint;
    this.fragmentCheckoutTvBonus = fragmentCheckoutTvBonus;
    this.fragmentCheckoutTvDeliverySum = fragmentCheckoutTvDeliverySum;
    this.fragmentCheckoutTvDeliverySumText = fragmentCheckoutTvDeliverySumText;
    this.fragmentCheckoutTvEntranceHint = fragmentCheckoutTvEntranceHint;
    this.fragmentCheckoutTvFloorHint = fragmentCheckoutTvFloorHint;
    this.fragmentCheckoutTvPickupAddress = fragmentCheckoutTvPickupAddress;
    this.fragmentCheckoutTvSum = fragmentCheckoutTvSum;
    this.fragmentCheckoutTvSumText = fragmentCheckoutTvSumText;
    this.fragmentCheckoutTvTitle = fragmentCheckoutTvTitle;
    this.fragmentCheckoutTvTotalSum = fragmentCheckoutTvTotalSum;
    this.fragmentCheckoutTvTotalSumText = fragmentCheckoutTvTotalSumText;
    this.fragmentCheckoutTypeDelivery = fragmentCheckoutTypeDelivery;
    this.fragmentCheckoutTypePickup = fragmentCheckoutTypePickup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Each call returns the same object, the root that bind searched beneath and that inflate
    // added to the parent when asked to.
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached and without parent-derived LayoutParams, so
    // the size attributes on the layout's root are not applied as layout params until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. Inflating with false still lets a non-null parent supply
    // LayoutParams for the root, and it keeps the returned view the layout's own root rather than
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with false the parent only supplies layout params and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception is thrown
    // while the root is already inside the parent.
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds the required ids, whether inflated by inflate or
   * elsewhere. It returns a fully populated binding or throws; it never returns null.
   */
  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block stands in for an early return: every failed lookup breaks out to the error
    // code after the block, while success returns from inside it, so code after the block runs
    // only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. Example: if only
      // fragment_checkout_bonus is absent, the three lookups before it succeed, the fourth breaks
      // out with id still equal to R.id.fragment_checkout_bonus, and no later id is tried, so one
      // run reports at most one missing view.
      id = R.id.bottomDeliveryContainerDeliveryBlock;
      // findChildViewById returns the match typed to the declared local. A view that exists under
      // the id but has another class fails with a ClassCastException at this assignment instead of
      // taking the missing-view path.
      ConstraintLayout bottomDeliveryContainerDeliveryBlock = ViewBindings.findChildViewById(rootView, id);
      if (bottomDeliveryContainerDeliveryBlock == null) {
        break missingId;
      }

      // Each later block repeats the same three steps: record the id, look it up, break on null. A
      // new view needs its own block plus a constructor argument in the matching position.
      id = R.id.curvesLoaderCheckout;
      ProgressBar curvesLoaderCheckout = ViewBindings.findChildViewById(rootView, id);
      if (curvesLoaderCheckout == null) {
        break missingId;
      }

      // From here on, ids use snake_case while field names use camelCase; the first two ids
      // already matched their field names.
      id = R.id.fragment_checkout_additional_tv_hint;
      AppCompatTextView fragmentCheckoutAdditionalTvHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutAdditionalTvHint == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_bonus;
      ConstraintLayout fragmentCheckoutBonus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutBonus == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_bonus_amount;
      AppCompatTextView fragmentCheckoutBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutBonusAmount == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_bonus_et;
      AppCompatEditText fragmentCheckoutBonusEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutBonusEt == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_bonus_info;
      AppCompatTextView fragmentCheckoutBonusInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutBonusInfo == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_bonus_text;
      AppCompatTextView fragmentCheckoutBonusText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutBonusText == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_bonus_title;
      AppCompatTextView fragmentCheckoutBonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutBonusTitle == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_btn_confirm;
      AppCompatButton fragmentCheckoutBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutBtnConfirm == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_callback;
      ConstraintLayout fragmentCheckoutCallback = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutCallback == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_cl_change;
      ConstraintLayout fragmentCheckoutClChange = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutClChange == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_cl_checkout;
      ConstraintLayout fragmentCheckoutClCheckout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutClCheckout == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_cl_delivery;
      ConstraintLayout fragmentCheckoutClDelivery = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutClDelivery == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_cutleries_tv;
      AppCompatTextView fragmentCheckoutCutleriesTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutCutleriesTv == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_cutlery_category_ll;
      LinearLayoutCompat fragmentCheckoutCutleryCategoryLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutCutleryCategoryLl == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_delivery_container;
      ConstraintLayout fragmentCheckoutDeliveryContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_delivery_time_container;
      LinearLayout fragmentCheckoutDeliveryTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutDeliveryTimeContainer == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_delivery_type_rg;
      RadioGroup fragmentCheckoutDeliveryTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutDeliveryTypeRg == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_dont_call_tv;
      AppCompatTextView fragmentCheckoutDontCallTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutDontCallTv == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_et_apartment;
      AppCompatEditText fragmentCheckoutEtApartment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutEtApartment == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_et_change;
      AppCompatEditText fragmentCheckoutEtChange = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutEtChange == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_et_comment;
      AppCompatEditText fragmentCheckoutEtComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutEtComment == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_et_entrance;
      AppCompatEditText fragmentCheckoutEtEntrance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutEtEntrance == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_et_floor;
      AppCompatEditText fragmentCheckoutEtFloor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutEtFloor == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_iv_address;
      AppCompatImageView fragmentCheckoutIvAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutIvAddress == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_ll_pickup;
      LinearLayoutCompat fragmentCheckoutLlPickup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutLlPickup == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_on_time;
      AppCompatTextView fragmentCheckoutOnTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutOnTime == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_on_time_text;
      AppCompatTextView fragmentCheckoutOnTimeText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutOnTimeText == null) {
        break missingId;
      }

      // Only the presence and class of the counter view are checked here; nothing inside it is
      // inspected.
      id = R.id.fragment_checkout_persons_counter;
      IncrDecrView fragmentCheckoutPersonsCounter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutPersonsCounter == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_persons_tv;
      AppCompatTextView fragmentCheckoutPersonsTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutPersonsTv == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_rb_card;
      TwoLineRadioButton fragmentCheckoutRbCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutRbCard == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_rb_card_to_courier;
      TwoLineRadioButton fragmentCheckoutRbCardToCourier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutRbCardToCourier == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_rb_cash;
      TwoLineRadioButton fragmentCheckoutRbCash = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutRbCash == null) {
        break missingId;
      }

      // The payment group is looked up after its three options. The order does not change the
      // result, only which id is reported when several are missing.
      id = R.id.fragment_checkout_rg_payment;
      RadioGroupAdvanced fragmentCheckoutRgPayment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutRgPayment == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_sv;
      NestedScrollView fragmentCheckoutSv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutSv == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_switch_call;
      SwitchCompat fragmentCheckoutSwitchCall = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutSwitchCall == null) {
        break missingId;
      }

      // Fetched as a plain View because its only use is to be handed to ToolbarBinding.bind.
      id = R.id.fragment_checkout_toolbar;
      View fragmentCheckoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutToolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view was found. Anything ToolbarBinding.bind throws is not
      // caught, so it leaves this method directly and bypasses the missingId report below. Because
      // the later lookups have not run yet, such a failure hides any missing views after it.
      ToolbarBinding binding_fragmentCheckoutToolbar = ToolbarBinding.bind(fragmentCheckoutToolbar);

      // This id has a trailing underscore and feeds fragmentCheckoutTvAddress, while the next
      // block's id has a double underscore and feeds fragmentCheckoutTvAddress1; renaming either
      // id in the layout breaks only its own lookup.
      id = R.id.fragment_checkout_tv_address_;
      AppCompatTextView fragmentCheckoutTvAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvAddress == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv__address;
      AppCompatTextView fragmentCheckoutTvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvAddress1 == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_address_hint;
      AppCompatTextView fragmentCheckoutTvAddressHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvAddressHint == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_apartment_hint;
      AppCompatTextView fragmentCheckoutTvApartmentHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvApartmentHint == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_bonus;
      AppCompatTextView fragmentCheckoutTvBonus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvBonus == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_delivery_sum;
      AppCompatTextView fragmentCheckoutTvDeliverySum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvDeliverySum == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_delivery_sum_text;
      AppCompatTextView fragmentCheckoutTvDeliverySumText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvDeliverySumText == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_entrance_hint;
      AppCompatTextView fragmentCheckoutTvEntranceHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvEntranceHint == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_floor_hint;
      AppCompatTextView fragmentCheckoutTvFloorHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvFloorHint == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_pickup_address;
      AppCompatTextView fragmentCheckoutTvPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvPickupAddress == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_sum;
      AppCompatTextView fragmentCheckoutTvSum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvSum == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_sum_text;
      AppCompatTextView fragmentCheckoutTvSumText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvSumText == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_title;
      AppCompatTextView fragmentCheckoutTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvTitle == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_total_sum;
      AppCompatTextView fragmentCheckoutTvTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvTotalSum == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_tv_total_sum_text;
      AppCompatTextView fragmentCheckoutTvTotalSumText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTvTotalSumText == null) {
        break missingId;
      }

      // The last two lookups are the delivery-type buttons; getting past them means every lookup
      // found its view.
      id = R.id.fragment_checkout_type_delivery;
      RadioButton fragmentCheckoutTypeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTypeDelivery == null) {
        break missingId;
      }

      id = R.id.fragment_checkout_type_pickup;
      RadioButton fragmentCheckoutTypePickup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCheckoutTypePickup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null. The cast assumes the
      // layout root is a ConstraintLayout; a root of any other class throws a ClassCastException
      // here, after all the lookups have passed.
      return new FragmentCheckoutBinding((ConstraintLayout) rootView,
          bottomDeliveryContainerDeliveryBlock, curvesLoaderCheckout,
          fragmentCheckoutAdditionalTvHint, fragmentCheckoutBonus, fragmentCheckoutBonusAmount,
          fragmentCheckoutBonusEt, fragmentCheckoutBonusInfo, fragmentCheckoutBonusText,
          fragmentCheckoutBonusTitle, fragmentCheckoutBtnConfirm, fragmentCheckoutCallback,
          fragmentCheckoutClChange, fragmentCheckoutClCheckout, fragmentCheckoutClDelivery,
          fragmentCheckoutCutleriesTv, fragmentCheckoutCutleryCategoryLl,
          fragmentCheckoutDeliveryContainer, fragmentCheckoutDeliveryTimeContainer,
          fragmentCheckoutDeliveryTypeRg, fragmentCheckoutDontCallTv, fragmentCheckoutEtApartment,
          fragmentCheckoutEtChange, fragmentCheckoutEtComment, fragmentCheckoutEtEntrance,
          fragmentCheckoutEtFloor, fragmentCheckoutIvAddress, fragmentCheckoutLlPickup,
          fragmentCheckoutOnTime, fragmentCheckoutOnTimeText, fragmentCheckoutPersonsCounter,
          fragmentCheckoutPersonsTv, fragmentCheckoutRbCard, fragmentCheckoutRbCardToCourier,
          fragmentCheckoutRbCash, fragmentCheckoutRgPayment, fragmentCheckoutSv,
          fragmentCheckoutSwitchCall, binding_fragmentCheckoutToolbar, fragmentCheckoutTvAddress,
          fragmentCheckoutTvAddress1, fragmentCheckoutTvAddressHint, fragmentCheckoutTvApartmentHint,
          fragmentCheckoutTvBonus, fragmentCheckoutTvDeliverySum, fragmentCheckoutTvDeliverySumText,
          fragmentCheckoutTvEntranceHint, fragmentCheckoutTvFloorHint,
          fragmentCheckoutTvPickupAddress, fragmentCheckoutTvSum, fragmentCheckoutTvSumText,
          fragmentCheckoutTvTitle, fragmentCheckoutTvTotalSum, fragmentCheckoutTvTotalSumText,
          fragmentCheckoutTypeDelivery, fragmentCheckoutTypePickup);
    }
    // getResourceName yields the full "package:type/entry" form. A missing fragment_checkout_sv,
    // for example, is reported as "club.dalvevan.pizzaday:id/fragment_checkout_sv".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means a layout that lacks a required id never yields a
    // half-filled binding whose null field would fail later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
