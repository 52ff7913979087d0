/*
 * Binds the fragment_private_notifications layout, whose root is a LinearLayout, to typed fields:
 * an empty-state text view, a SwipeRefreshLayout, a RecyclerView and a nested toolbar binding.
 * Callers either inflate the layout through one of the two inflate overloads or hand an existing
 * root to bind. Both paths end in bind, which checks that all four views exist before building the
 * object. If any one is missing, it throws instead of returning a partly filled binding.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentPrivateNotificationsBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot, typed as LinearLayout rather than plain View.
   */
  private final LinearLayout rootView;

  public final AppCompatTextView fragmentPrivateNotificationsEmpty;

  public final SwipeRefreshLayout fragmentPrivateNotificationsRefresh;

  public final RecyclerView fragmentPrivateNotificationsRv;

  /**
   * Holds the result of ToolbarBinding.bind for the included toolbar, not the raw toolbar view.
   */
  public final ToolbarBinding fragmentPrivateNotificationsToolbar;

  private FragmentPrivateNotificationsBinding(LinearLayout rootView, AppCompatTextView fragmentPrivateNotificationsEmpty, SwipeRefreshLayout fragmentPrivateNotificationsRefresh, RecyclerView fragmentPrivateNotificationsRv, ToolbarBinding fragmentPrivateNotificationsToolbar) {
    this.rootView = rootView;
    this.fragmentPrivateNotificationsEmpty = fragmentPrivateNotificationsEmpty;
    this.fragmentPrivateNotificationsRefresh = fragmentPrivateNotificationsRefresh;
    this.fragmentPrivateNotificationsRv = fragmentPrivateNotificationsRv;
    this.fragmentPrivateNotificationsToolbar = fragmentPrivateNotificationsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateNotificationsBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent is given, so root-level layout_
    // attributes are not resolved and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateNotificationsBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes root the layout itself; attaching happens by hand
    // afterwards, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_private_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateNotificationsBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it on the view that was
    // not found.
    missingId: {
      id = R.id.fragment_private_notifications_empty;
      AppCompatTextView fragmentPrivateNotificationsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPrivateNotificationsEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_private_notifications_refresh;
      SwipeRefreshLayout fragmentPrivateNotificationsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPrivateNotificationsRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_private_notifications_rv;
      RecyclerView fragmentPrivateNotificationsRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPrivateNotificationsRv == null) {
        break missingId;
      }

      id = R.id.fragment_private_notifications_toolbar;
      // The toolbar comes back as a plain View because it is the root of an included layout; a
      // null here breaks out before ToolbarBinding.bind is ever called.
      View fragmentPrivateNotificationsToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPrivateNotificationsToolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentPrivateNotificationsToolbar = ToolbarBinding.bind(fragmentPrivateNotificationsToolbarView);

      // The cast only works when the layout's root element is a LinearLayout; any other root
      // throws ClassCastException here.
      return new FragmentPrivateNotificationsBinding((LinearLayout) rootView, fragmentPrivateNotificationsEmpty, fragmentPrivateNotificationsRefresh, fragmentPrivateNotificationsRv, binding_fragmentPrivateNotificationsToolbar);
    }
    // For example, if the empty-state view is absent, the very first lookup fails and id stays
    // R.id.fragment_private_notifications_empty; no later lookup runs, and the message carries
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
