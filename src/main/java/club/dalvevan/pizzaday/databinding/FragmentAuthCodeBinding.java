/*
 * Holds the views of the auth code fragment layout under a FrameLayout root: a back image, a code
 * edit text, a next button, resend and subtitle text views, and a nested binding for an included
 * progress layout. bind finds each child in declaration order and throws a NullPointerException
 * naming the first id it cannot find. The progress child is found as a plain View and then wrapped
 * by LoadingProgressbarBinding.bind.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentAuthCodeBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView fragmentAuthCodeBack;

  public final EditText fragmentAuthCodeEt;

  public final Button fragmentAuthCodeNextBtn;

  /**
   * A nested binding, built from the child found under the progress id.
   */
  public final LoadingProgressbarBinding fragmentAuthCodeProgress;

  public final TextView fragmentAuthCodeResend;

  public final TextView fragmentAuthCodeSubtitle;

  private FragmentAuthCodeBinding(FrameLayout rootView, ImageView fragmentAuthCodeBack, EditText fragmentAuthCodeEt, Button fragmentAuthCodeNextBtn, LoadingProgressbarBinding fragmentAuthCodeProgress, TextView fragmentAuthCodeResend, TextView fragmentAuthCodeSubtitle) {
    this.rootView = rootView;
    this.fragmentAuthCodeBack = fragmentAuthCodeBack;
    this.fragmentAuthCodeEt = fragmentAuthCodeEt;
    this.fragmentAuthCodeNextBtn = fragmentAuthCodeNextBtn;
    this.fragmentAuthCodeProgress = fragmentAuthCodeProgress;
    this.fragmentAuthCodeResend = fragmentAuthCodeResend;
    this.fragmentAuthCodeSubtitle = fragmentAuthCodeSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is a FrameLayout here, so bind casts it to FrameLayout rather than LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own FrameLayout, which bind needs; attaching
    // follows only on request.
    View root = inflater.inflate(R.layout.fragment_auth_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCodeBinding bind(View rootView) {
    int id;
    // If the back image is present but the code edit text is missing, id holds
    // fragment_auth_code_et when the break fires, and the message names that view.
    missingId: {
      id = R.id.fragment_auth_code_back;
      ImageView fragmentAuthCodeBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeBack == null) {
        break missingId;
      }

      id = R.id.fragment_auth_code_et;
      EditText fragmentAuthCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeEt == null) {
        break missingId;
      }

      id = R.id.fragment_auth_code_next_btn;
      Button fragmentAuthCodeNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeNextBtn == null) {
        break missingId;
      }

      id = R.id.fragment_auth_code_progress;
      // Looked up as a plain View, because the field holds a binding rather than the view itself.
      View fragmentAuthCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeProgress == null) {
        break missingId;
      }
      // Wraps the included view before the remaining lookups continue; the constructor receives
      // this binding, not the View.
      LoadingProgressbarBinding binding_fragmentAuthCodeProgress = LoadingProgressbarBinding.bind(fragmentAuthCodeProgress);

      id = R.id.fragment_auth_code_resend;
      TextView fragmentAuthCodeResend = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeResend == null) {
        break missingId;
      }

      id = R.id.fragment_auth_code_subtitle;
      TextView fragmentAuthCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeSubtitle == null) {
        break missingId;
      }

      return new FragmentAuthCodeBinding((FrameLayout) rootView, fragmentAuthCodeBack, fragmentAuthCodeEt, fragmentAuthCodeNextBtn, binding_fragmentAuthCodeProgress, fragmentAuthCodeResend, fragmentAuthCodeSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
