/*
 * Gives typed access to the fragment_payment layout's loader ProgressBar, toolbar binding and
 * WebView. The inflate overloads build the layout and pass its root to bind. bind finds the three
 * views by ID in order and wraps the toolbar view in a ToolbarBinding. It then either returns a
 * new instance or throws, naming the first absent ID.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentPaymentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar curvesLoader;

  public final ToolbarBinding fragmentPaymentToolbar;

  public final WebView webView;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private FragmentPaymentBinding(ConstraintLayout rootView, ProgressBar curvesLoader, ToolbarBinding fragmentPaymentToolbar, WebView webView) {
    this.rootView = rootView;
    this.curvesLoader = curvesLoader;
    this.fragmentPaymentToolbar = fragmentPaymentToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the layout root, not parent, is what gets bound; when the flag is true the
    // root is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(View rootView) {
    int id;
    // A break from this labelled block skips the return and lands on the throw, with id still
    // holding the ID whose lookup failed.
    missingId: {
      id = R.id.curvesLoader;
      ProgressBar curvesLoader = ViewBindings.findChildViewById(rootView, id);
      if (curvesLoader == null) {
        break missingId;
      }

      id = R.id.fragment_payment_toolbar;
      View fragmentPaymentToolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentToolbarRoot == null) {
        break missingId;
      }
      ToolbarBinding fragmentPaymentToolbar = ToolbarBinding.bind(fragmentPaymentToolbarRoot);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires fragment_payment's root element to be a ConstraintLayout.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, curvesLoader, fragmentPaymentToolbar, webView);
    }
    // For example, with webView missing, the first two lookups pass and id is R.id.webView, which
    // getResourceName turns into the package:id/webView name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
