/*
 * Binds the fragment_main layout, whose root is a LinearLayout, to typed references: a
 * swipe-to-refresh container, a news list, and two included layouts (a toolbar and an empty-state
 * block), each wrapped in its own binding. inflate builds the tree and calls bind. bind resolves
 * the four ids in order and returns an instance only when all four exist, throwing otherwise.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, matching the cast in bind; getRoot returns this same object.
   */
  private final LinearLayout rootView;

  public final SwipeRefreshLayout fragmentMainRefreshView;

  /**
   * Binding of the included toolbar layout, created from the include's root by
   * ToolbarBinding.bind.
   */
  public final ToolbarBinding fragmentMainToolbar;

  public final RecyclerView mainFragmentNewsRv;

  /**
   * Binding of the included empty-state layout; its inner views are exposed by EmptyBlockBinding.
   */
  public final EmptyBlockBinding newsEmptyBlockLayout;

  private FragmentMainBinding(LinearLayout rootView, SwipeRefreshLayout fragmentMainRefreshView, ToolbarBinding fragmentMainToolbar, RecyclerView mainFragmentNewsRv, EmptyBlockBinding newsEmptyBlockLayout) {
    this.rootView = rootView;
    this.fragmentMainRefreshView = fragmentMainRefreshView;
    this.fragmentMainToolbar = fragmentMainToolbar;
    this.mainFragmentNewsRv = mainFragmentNewsRv;
    this.newsEmptyBlockLayout = newsEmptyBlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. The manual addView below does the
    // attaching instead, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(View rootView) {
    int id;
    // Each id is assigned before its lookup so that a break leaves it identifying the missing
    // view.
    missingId: {
      id = R.id.fragment_main_refresh_view;
      SwipeRefreshLayout fragmentMainRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainRefreshView == null) {
        break missingId;
      }

      id = R.id.fragment_main_toolbar;
      // Include roots are located as plain Views first; a null here stops binding before
      // ToolbarBinding.bind is ever called.
      View fragmentMainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentMainToolbar = ToolbarBinding.bind(fragmentMainToolbar);

      id = R.id.main_fragment_news_rv;
      RecyclerView mainFragmentNewsRv = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentNewsRv == null) {
        break missingId;
      }

      id = R.id.news_empty_block_layout;
      View newsEmptyBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsEmptyBlockLayout == null) {
        break missingId;
      }
      EmptyBlockBinding binding_newsEmptyBlockLayout = EmptyBlockBinding.bind(newsEmptyBlockLayout);

      // A layout whose root is not a LinearLayout fails at this cast.
      return new FragmentMainBinding((LinearLayout) rootView, fragmentMainRefreshView, binding_fragmentMainToolbar, mainFragmentNewsRv, binding_newsEmptyBlockLayout);
    }
    // For example, a missing news list yields a message ending in id/main_fragment_news_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
