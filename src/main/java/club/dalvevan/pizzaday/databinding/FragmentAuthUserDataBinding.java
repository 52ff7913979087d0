/*
 * Holds the views of the auth user-data fragment layout under a FrameLayout root: email, name and
 * surname edit texts, a save button, and a nested binding for an included progress layout. bind
 * checks the children in declaration order (email, name, progress, save, surname) and throws a
 * NullPointerException with the resource name of the first one missing. A binding is only ever
 * built once all five are found.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentAuthUserDataBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final EditText fragmentAuthUserDataEmailEt;

  public final EditText fragmentAuthUserDataNameEt;

  /**
   * Built by LoadingProgressbarBinding.bind from the child under the progress id, not looked up as
   * a typed view.
   */
  public final LoadingProgressbarBinding fragmentAuthUserDataProgress;

  public final Button fragmentAuthUserDataSaveBtn;

  public final EditText fragmentAuthUserDataSurnameEt;

  private FragmentAuthUserDataBinding(FrameLayout rootView, EditText fragmentAuthUserDataEmailEt, EditText fragmentAuthUserDataNameEt, LoadingProgressbarBinding fragmentAuthUserDataProgress, Button fragmentAuthUserDataSaveBtn, EditText fragmentAuthUserDataSurnameEt) {
    this.rootView = rootView;
    this.fragmentAuthUserDataEmailEt = fragmentAuthUserDataEmailEt;
    this.fragmentAuthUserDataNameEt = fragmentAuthUserDataNameEt;
    this.fragmentAuthUserDataProgress = fragmentAuthUserDataProgress;
    this.fragmentAuthUserDataSaveBtn = fragmentAuthUserDataSaveBtn;
    this.fragmentAuthUserDataSurnameEt = fragmentAuthUserDataSurnameEt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthUserDataBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthUserDataBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the inflated root rather than the parent, so
    // bind gets the FrameLayout it casts to.
    View root = inflater.inflate(R.layout.fragment_auth_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthUserDataBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_auth_user_data_email_et;
      EditText fragmentAuthUserDataEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthUserDataEmailEt == null) {
        break missingId;
      }

      id = R.id.fragment_auth_user_data_name_et;
      EditText fragmentAuthUserDataNameEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthUserDataNameEt == null) {
        break missingId;
      }

      id = R.id.fragment_auth_user_data_progress;
      // Fetched as a plain View, since only its binding wrapper is kept.
      View fragmentAuthUserDataProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthUserDataProgress == null) {
        break missingId;
      }
      // Wrapping happens before the save button and surname are checked, so a missing save button
      // is reported only after this step.
      LoadingProgressbarBinding binding_fragmentAuthUserDataProgress = LoadingProgressbarBinding.bind(fragmentAuthUserDataProgress);

      id = R.id.fragment_auth_user_data_save_btn;
      Button fragmentAuthUserDataSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthUserDataSaveBtn == null) {
        break missingId;
      }

      id = R.id.fragment_auth_user_data_surname_et;
      EditText fragmentAuthUserDataSurnameEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthUserDataSurnameEt == null) {
        break missingId;
      }

      // Argument order follows the constructor, which puts the progress binding between the name
      // edit text and the save button.
      return new FragmentAuthUserDataBinding((FrameLayout) rootView, fragmentAuthUserDataEmailEt, fragmentAuthUserDataNameEt, binding_fragmentAuthUserDataProgress, fragmentAuthUserDataSaveBtn, fragmentAuthUserDataSurnameEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
