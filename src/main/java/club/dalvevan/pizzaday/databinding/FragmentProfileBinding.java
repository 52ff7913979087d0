/*
 * Exposes the views of the fragment_profile layout as final public fields. Its LinearLayout root
 * holds an avatar image with its progress bar, six text views, a push switch, a RecyclerView, a
 * user block and an included toolbar. inflate turns the layout resource into views and calls bind.
 * bind checks twelve IDs one after another and builds a ToolbarBinding for the included toolbar.
 * Only then does it construct the object, so a caller never receives an instance with a null
 * field. The first absent ID aborts binding with a NullPointerException that names it.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot, which returns it typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView fragmentProfileAvatar;

  public final ProgressBar fragmentProfileAvatarProgress;

  public final AppCompatTextView fragmentProfileBalance;

  public final AppCompatTextView fragmentProfileCard;

  public final AppCompatTextView fragmentProfileEdit;

  public final AppCompatTextView fragmentProfileLogout;

  public final AppCompatTextView fragmentProfileName;

  public final AppCompatTextView fragmentProfilePhone;

  public final SwitchCompat fragmentProfilePushSwitch;

  public final RecyclerView fragmentProfileRv;

  /**
   * The one field that holds a binding instead of a view: the result of ToolbarBinding.bind for
   * the included toolbar.
   */
  public final ToolbarBinding fragmentProfileToolbar;

  public final LinearLayout fragmentProfileUserBlock;

  /**
   * Private, so instances come only from bind, after all twelve lookups have returned non-null.
   */
  private FragmentProfileBinding(LinearLayout rootView, AppCompatImageView fragmentProfileAvatar, ProgressBar fragmentProfileAvatarProgress, AppCompatTextView fragmentProfileBalance, AppCompatTextView fragmentProfileCard, AppCompatTextView fragmentProfileEdit, AppCompatTextView fragmentProfileLogout, AppCompatTextView fragmentProfileName, AppCompatTextView fragmentProfilePhone, SwitchCompat fragmentProfilePushSwitch, RecyclerView fragmentProfileRv, ToolbarBinding fragmentProfileToolbar, LinearLayout fragmentProfileUserBlock) {
    this.rootView = rootView;
    this.fragmentProfileAvatar = fragmentProfileAvatar;
    this.fragmentProfileAvatarProgress = fragmentProfileAvatarProgress;
    this.fragmentProfileBalance = fragmentProfileBalance;
    this.fragmentProfileCard = fragmentProfileCard;
    this.fragmentProfileEdit = fragmentProfileEdit;
    this.fragmentProfileLogout = fragmentProfileLogout;
    this.fragmentProfileName = fragmentProfileName;
    this.fragmentProfilePhone = fragmentProfilePhone;
    this.fragmentProfilePushSwitch = fragmentProfilePushSwitch;
    this.fragmentProfileRv = fragmentProfileRv;
    this.fragmentProfileToolbar = fragmentProfileToolbar;
    this.fragmentProfileUserBlock = fragmentProfileUserBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is built without a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned View is the layout root rather than parent; when
    // attachToParent is true the root is added below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(View rootView) {
    int id;
    // Every lookup writes its ID to id first, so a break leaves id naming the first view that was
    // missing.
    missingId: {
      id = R.id.fragment_profile_avatar;
      // findChildViewById searches rootView's descendants and returns null when no view carries
      // the ID.
      AppCompatImageView fragmentProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_profile_avatar_progress;
      ProgressBar fragmentProfileAvatarProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileAvatarProgress == null) {
        break missingId;
      }

      id = R.id.fragment_profile_balance;
      AppCompatTextView fragmentProfileBalance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileBalance == null) {
        break missingId;
      }

      id = R.id.fragment_profile_card;
      AppCompatTextView fragmentProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileCard == null) {
        break missingId;
      }

      id = R.id.fragment_profile_edit;
      AppCompatTextView fragmentProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileEdit == null) {
        break missingId;
      }

      id = R.id.fragment_profile_logout;
      AppCompatTextView fragmentProfileLogout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileLogout == null) {
        break missingId;
      }

      id = R.id.fragment_profile_name;
      AppCompatTextView fragmentProfileName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileName == null) {
        break missingId;
      }

      id = R.id.fragment_profile_phone;
      AppCompatTextView fragmentProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfilePhone == null) {
        break missingId;
      }

      id = R.id.fragment_profile_push_switch;
      SwitchCompat fragmentProfilePushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfilePushSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_profile_rv;
      RecyclerView fragmentProfileRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileRv == null) {
        break missingId;
      }

      id = R.id.fragment_profile_toolbar;
      // The toolbar is looked up as a plain View because it roots an included layout; a missing
      // toolbar breaks out before ToolbarBinding.bind runs.
      View fragmentProfileToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileToolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentProfileToolbar = ToolbarBinding.bind(fragmentProfileToolbarView);

      // Checked last, so a layout that lacks both the toolbar and this block reports the toolbar,
      // whose check comes first.
      id = R.id.fragment_profile_user_block;
      LinearLayout fragmentProfileUserBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileUserBlock == null) {
        break missingId;
      }

      // The cast succeeds only when fragment_profile's root element is a LinearLayout; otherwise a
      // ClassCastException is thrown even though all twelve lookups passed.
      return new FragmentProfileBinding((LinearLayout) rootView, fragmentProfileAvatar, fragmentProfileAvatarProgress, fragmentProfileBalance, fragmentProfileCard, fragmentProfileEdit, fragmentProfileLogout, fragmentProfileName, fragmentProfilePhone, fragmentProfilePushSwitch, fragmentProfileRv, binding_fragmentProfileToolbar, fragmentProfileUserBlock);
    }
    // getResourceName turns the int ID into its package:type/entry name; for example, a missing
    // push switch stops at the ninth check and yields a message ending in
    // id/fragment_profile_push_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
