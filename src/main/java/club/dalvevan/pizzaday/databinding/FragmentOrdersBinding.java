/*
 * Holds typed references to the views of the fragment_orders layout, so callers do not repeat
 * lookups by ID. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * six required descendants by ID in a fixed order and wraps three of them in their own binding
 * objects. It returns an instance only when every view is found; otherwise it throws, naming the
 * first ID it could not find. Fields are final and public, and nothing changes them after
 * construction.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentOrdersBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which returns it typed
   * as ConstraintLayout rather than plain View.
   */
  private final ConstraintLayout rootView;

  public final EmptyBlockBinding fragmentDeliveryOrdersEmptyBlockLayout;

  public final LocalErrorBinding fragmentDeliveryOrdersError;

  public final FrameLayout fragmentDeliveryOrdersProgressbarFrame;

  public final SwipeRefreshLayout fragmentDeliveryOrdersRefreshView;

  public final RecyclerView fragmentDeliveryOrdersRv;

  public final ToolbarBinding fragmentDeliveryOrdersToolbar;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private FragmentOrdersBinding(ConstraintLayout rootView, EmptyBlockBinding fragmentDeliveryOrdersEmptyBlockLayout, LocalErrorBinding fragmentDeliveryOrdersError, FrameLayout fragmentDeliveryOrdersProgressbarFrame, SwipeRefreshLayout fragmentDeliveryOrdersRefreshView, RecyclerView fragmentDeliveryOrdersRv, ToolbarBinding fragmentDeliveryOrdersToolbar) {
    this.rootView = rootView;
    this.fragmentDeliveryOrdersEmptyBlockLayout = fragmentDeliveryOrdersEmptyBlockLayout;
    this.fragmentDeliveryOrdersError = fragmentDeliveryOrdersError;
    this.fragmentDeliveryOrdersProgressbarFrame = fragmentDeliveryOrdersProgressbarFrame;
    this.fragmentDeliveryOrdersRefreshView = fragmentDeliveryOrdersRefreshView;
    this.fragmentDeliveryOrdersRv = fragmentDeliveryOrdersRv;
    this.fragmentDeliveryOrdersToolbar = fragmentDeliveryOrdersToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the layout root as the return value instead of parent, while parent
    // still supplies layout params; when attachToParent is true the root is added by hand below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labelled block leaves
    // id on the first view that was missing.
    missingId: {
      id = R.id.fragment_delivery_orders_empty_block_layout;
      // findChildViewById searches rootView's descendants for the ID and yields null when none
      // matches.
      View fragmentDeliveryOrdersEmptyBlockLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeliveryOrdersEmptyBlockLayoutRoot == null) {
        break missingId;
      }
      // An included layout is found as a plain View first and wrapped by its own binding's bind
      // only after the null check passes.
      EmptyBlockBinding fragmentDeliveryOrdersEmptyBlockLayout = EmptyBlockBinding.bind(fragmentDeliveryOrdersEmptyBlockLayoutRoot);

      id = R.id.fragment_delivery_orders_error;
      View fragmentDeliveryOrdersErrorRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeliveryOrdersErrorRoot == null) {
        break missingId;
      }
      LocalErrorBinding fragmentDeliveryOrdersError = LocalErrorBinding.bind(fragmentDeliveryOrdersErrorRoot);

      id = R.id.fragment_delivery_orders_progressbar_frame;
      FrameLayout fragmentDeliveryOrdersProgressbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeliveryOrdersProgressbarFrame == null) {
        break missingId;
      }

      id = R.id.fragment_delivery_orders_refresh_view;
      SwipeRefreshLayout fragmentDeliveryOrdersRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeliveryOrdersRefreshView == null) {
        break missingId;
      }

      id = R.id.fragment_delivery_orders_rv;
      RecyclerView fragmentDeliveryOrdersRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeliveryOrdersRv == null) {
        break missingId;
      }

      id = R.id.fragment_delivery_orders_toolbar;
      View fragmentDeliveryOrdersToolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeliveryOrdersToolbarRoot == null) {
        break missingId;
      }
      ToolbarBinding fragmentDeliveryOrdersToolbar = ToolbarBinding.bind(fragmentDeliveryOrdersToolbarRoot);

      // The cast needs fragment_orders' root element to be a ConstraintLayout, or a
      // ClassCastException follows even though all six lookups succeeded.
      return new FragmentOrdersBinding((ConstraintLayout) rootView, fragmentDeliveryOrdersEmptyBlockLayout, fragmentDeliveryOrdersError, fragmentDeliveryOrdersProgressbarFrame, fragmentDeliveryOrdersRefreshView, fragmentDeliveryOrdersRv, fragmentDeliveryOrdersToolbar);
    }
    // Reached only through a break. For example, a layout without the toolbar passes the first
    // five checks and leaves id at R.id.fragment_delivery_orders_toolbar. getResourceName then
    // puts that ID's package:type/entry name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
