/*
 * Wraps the fragment_enter_number layout, a FrameLayout root, with typed references to its
 * agreement text, masked input field, next button and two included sub-layouts. inflate builds the
 * tree and delegates to bind. bind looks up every required id in order and wraps each included
 * layout in its own binding class. It either returns a complete instance or throws, naming the
 * first id whose view was not found.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;
import club.dalvevan.pizzaday.view.login.MaskedEditText;

public final class FragmentEnterNumberBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView fragmentEnterDataAgreement;

  /**
   * Binding of an included layout, not a plain view; the close button's own children are reached
   * through this object.
   */
  public final ViewCloseButtonBinding fragmentEnterNumberCloseTop;

  /**
   * Typed as the app's MaskedEditText, so the view under this id must be of that class for the
   * assignment in bind to succeed.
   */
  public final MaskedEditText fragmentEnterNumberEt;

  public final Button fragmentEnterNumberNextBtn;

  /**
   * Also an included-layout binding, built by LoadingProgressbarBinding.bind from the include's
   * root.
   */
  public final LoadingProgressbarBinding fragmentEnterNumberProgress;

  private FragmentEnterNumberBinding(FrameLayout rootView, TextView fragmentEnterDataAgreement, ViewCloseButtonBinding fragmentEnterNumberCloseTop, MaskedEditText fragmentEnterNumberEt, Button fragmentEnterNumberNextBtn, LoadingProgressbarBinding fragmentEnterNumberProgress) {
    this.rootView = rootView;
    this.fragmentEnterDataAgreement = fragmentEnterDataAgreement;
    this.fragmentEnterNumberCloseTop = fragmentEnterNumberCloseTop;
    this.fragmentEnterNumberEt = fragmentEnterNumberEt;
    this.fragmentEnterNumberNextBtn = fragmentEnterNumberNextBtn;
    this.fragmentEnterNumberProgress = fragmentEnterNumberProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterNumberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterNumberBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so that parent only supplies layout params during
    // inflation; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_enter_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterNumberBinding bind(View rootView) {
    int id;
    // Every lookup writes id first, so a break out of this block always leaves id pointing at the
    // view that was absent.
    missingId: {
      id = R.id.fragment_enter_data_agreement;
      TextView fragmentEnterDataAgreement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEnterDataAgreement == null) {
        break missingId;
      }

      id = R.id.fragment_enter_number_close_top;
      // The include is fetched as a plain View and then handed to ViewCloseButtonBinding.bind,
      // which does its own lookups inside that sub-tree and may throw for ids missing there.
      View fragmentEnterNumberCloseTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEnterNumberCloseTop == null) {
        break missingId;
      }
      ViewCloseButtonBinding binding_fragmentEnterNumberCloseTop = ViewCloseButtonBinding.bind(fragmentEnterNumberCloseTop);

      id = R.id.fragment_enter_number_et;
      MaskedEditText fragmentEnterNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEnterNumberEt == null) {
        break missingId;
      }

      id = R.id.fragment_enter_number_next_btn;
      Button fragmentEnterNumberNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEnterNumberNextBtn == null) {
        break missingId;
      }

      id = R.id.fragment_enter_number_progress;
      // Same two-step pattern as the close button: the include's root must exist under this id
      // before LoadingProgressbarBinding.bind runs on it.
      View fragmentEnterNumberProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEnterNumberProgress == null) {
        break missingId;
      }
      LoadingProgressbarBinding binding_fragmentEnterNumberProgress = LoadingProgressbarBinding.bind(fragmentEnterNumberProgress);

      // The wrapped bindings are passed, not the raw include roots, so callers reach included
      // views through their binding objects.
      return new FragmentEnterNumberBinding((FrameLayout) rootView, fragmentEnterDataAgreement, binding_fragmentEnterNumberCloseTop, fragmentEnterNumberEt, fragmentEnterNumberNextBtn, binding_fragmentEnterNumberProgress);
    }
    // Reached only through a break. For example, a missing next button produces a message ending
    // in id/fragment_enter_number_next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
