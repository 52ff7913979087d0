/*
 * Provides typed access to the fragment_moneybox layout, a LinearLayout root holding an
 * empty-state text, a progress bar, a swipe-refresh container, a list and an included toolbar.
 * inflate creates the tree from the layout resource and hands it to bind. bind looks up the five
 * ids in declaration order. It wraps the toolbar include in ToolbarBinding and either returns a
 * complete binding or throws with the name of the first missing id. Nothing here toggles
 * visibility or loads data; the fields are simply handed to callers.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentMoneyboxBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot typed as LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Text view under R.id.fragment_moneybox_empty; it is always bound, whatever its visibility.
   */
  public final AppCompatTextView fragmentMoneyboxEmpty;

  /**
   * Progress indicator reference; showing and hiding it is left to the caller.
   */
  public final ProgressBar fragmentMoneyboxProgress;

  public final SwipeRefreshLayout fragmentMoneyboxRefresh;

  public final RecyclerView fragmentMoneyboxRv;

  /**
   * Wrapper around the included toolbar; its children are reached through ToolbarBinding.
   */
  public final ToolbarBinding fragmentMoneyboxToolbar;

  private FragmentMoneyboxBinding(LinearLayout rootView, AppCompatTextView fragmentMoneyboxEmpty, ProgressBar fragmentMoneyboxProgress, SwipeRefreshLayout fragmentMoneyboxRefresh, RecyclerView fragmentMoneyboxRv, ToolbarBinding fragmentMoneyboxToolbar) {
    this.rootView = rootView;
    this.fragmentMoneyboxEmpty = fragmentMoneyboxEmpty;
    this.fragmentMoneyboxProgress = fragmentMoneyboxProgress;
    this.fragmentMoneyboxRefresh = fragmentMoneyboxRefresh;
    this.fragmentMoneyboxRv = fragmentMoneyboxRv;
    this.fragmentMoneyboxToolbar = fragmentMoneyboxToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyboxBinding inflate(LayoutInflater inflater) {
    // Inflates detached; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyboxBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the optional addView below does it, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_moneybox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneyboxBinding bind(View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and lands on the error path, with id
    // naming the lookup that failed.
    missingId: {
      id = R.id.fragment_moneybox_empty;
      AppCompatTextView fragmentMoneyboxEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoneyboxEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_moneybox_progress;
      ProgressBar fragmentMoneyboxProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoneyboxProgress == null) {
        break missingId;
      }

      id = R.id.fragment_moneybox_refresh;
      SwipeRefreshLayout fragmentMoneyboxRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoneyboxRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_moneybox_rv;
      RecyclerView fragmentMoneyboxRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoneyboxRv == null) {
        break missingId;
      }

      id = R.id.fragment_moneybox_toolbar;
      // The include's root must be found before ToolbarBinding.bind can validate the views inside
      // it.
      View fragmentMoneyboxToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoneyboxToolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentMoneyboxToolbar = ToolbarBinding.bind(fragmentMoneyboxToolbarView);

      // All five lookups succeeded; the cast requires the layout root to be a LinearLayout.
      return new FragmentMoneyboxBinding((LinearLayout) rootView, fragmentMoneyboxEmpty, fragmentMoneyboxProgress, fragmentMoneyboxRefresh, fragmentMoneyboxRv, binding_fragmentMoneyboxToolbar);
    }
    // For example, a missing refresh container gives a message ending in
    // id/fragment_moneybox_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
