/*
 * Holds typed references to the views of the user data screen layout: three edit texts, a birthday
 * text view, a progress bar, a save button and a nested toolbar binding. inflate builds the view
 * tree from the layout and hands it to bind. bind looks up each view by id, checks that it exists
 * and packs them into one object whose getRoot returns the top LinearLayout. A caller inflates or
 * binds once and then reads the public fields instead of searching the tree itself.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentUserDataBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView fragmentUserDataBirthday;

  public final AppCompatEditText fragmentUserDataEmail;

  public final AppCompatEditText fragmentUserDataName;

  public final ProgressBar fragmentUserDataProgress;

  public final AppCompatButton fragmentUserDataSave;

  public final AppCompatEditText fragmentUserDataSurname;

  /**
   * This field is itself a binding, so the toolbar's back button, right button and title are
   * reached through it rather than directly here.
   */
  public final ToolbarBinding fragmentUserDataToolbar;

  private FragmentUserDataBinding(LinearLayout rootView, AppCompatTextView fragmentUserDataBirthday, AppCompatEditText fragmentUserDataEmail, AppCompatEditText fragmentUserDataName, ProgressBar fragmentUserDataProgress, AppCompatButton fragmentUserDataSave, AppCompatEditText fragmentUserDataSurname, ToolbarBinding fragmentUserDataToolbar) {
    this.rootView = rootView;
    this.fragmentUserDataBirthday = fragmentUserDataBirthday;
    this.fragmentUserDataEmail = fragmentUserDataEmail;
    this.fragmentUserDataName = fragmentUserDataName;
    this.fragmentUserDataProgress = fragmentUserDataProgress;
    this.fragmentUserDataSave = fragmentUserDataSave;
    this.fragmentUserDataSurname = fragmentUserDataSurname;
    this.fragmentUserDataToolbar = fragmentUserDataToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDataBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDataBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout params,
    // and the view is added below by hand, so root stays the inflated view rather than the parent,
    // which bind then needs.
    View root = inflater.inflate(R.layout.fragment_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDataBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break reports the id of the first
    // view not found; the checks run in field order.
    missingId: {
      id = R.id.fragment_user_data_birthday;
      AppCompatTextView fragmentUserDataBirthday = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataBirthday == null) {
        break missingId;
      }

      id = R.id.fragment_user_data_email;
      AppCompatEditText fragmentUserDataEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataEmail == null) {
        break missingId;
      }

      id = R.id.fragment_user_data_name;
      AppCompatEditText fragmentUserDataName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataName == null) {
        break missingId;
      }

      id = R.id.fragment_user_data_progress;
      ProgressBar fragmentUserDataProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataProgress == null) {
        break missingId;
      }

      id = R.id.fragment_user_data_save;
      AppCompatButton fragmentUserDataSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataSave == null) {
        break missingId;
      }

      id = R.id.fragment_user_data_surname;
      AppCompatEditText fragmentUserDataSurname = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataSurname == null) {
        break missingId;
      }

      id = R.id.fragment_user_data_toolbar;
      View fragmentUserDataToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataToolbarView == null) {
        break missingId;
      }
      // ToolbarBinding.bind checks the toolbar's own children, so a missing child there throws
      // from that call and names that child's id.
      ToolbarBinding binding_fragmentUserDataToolbar = ToolbarBinding.bind(fragmentUserDataToolbarView);

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentUserDataBinding((LinearLayout) rootView, fragmentUserDataBirthday, fragmentUserDataEmail, fragmentUserDataName, fragmentUserDataProgress, fragmentUserDataSave, fragmentUserDataSurname, binding_fragmentUserDataToolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
