/*
 * Holds the login button of the auth fragment layout under a LinearLayout root. inflate and bind
 * together make sure the button exists before a binding is returned; otherwise a
 * NullPointerException names the missing id.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentAuthBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button fragmentAuthLoginBtn;

  private FragmentAuthBinding(LinearLayout rootView, Button fragmentAuthLoginBtn) {
    this.rootView = rootView;
    this.fragmentAuthLoginBtn = fragmentAuthLoginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root has no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_auth_login_btn;
      // A view with this id that is not a Button makes the assignment throw ClassCastException.
      Button fragmentAuthLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthLoginBtn == null) {
        break missingId;
      }

      return new FragmentAuthBinding((LinearLayout) rootView, fragmentAuthLoginBtn);
    }
    // The id's full resource name goes into the message to show which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
