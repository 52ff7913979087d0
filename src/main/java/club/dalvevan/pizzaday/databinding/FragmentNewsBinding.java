/*
 * Wraps the fragment_news layout, a FrameLayout root, in an object with typed references to eight
 * child views: an action button, three text fields for address, date and description, a title, a
 * close image, a content image and a container. inflate creates the view tree and delegates to
 * bind. bind fetches each id in a fixed order and builds the instance only after every lookup
 * succeeds. If any view is absent it throws a NullPointerException naming that id, so a binding
 * that exists always has all eight references set. None of the references change after
 * construction.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentNewsBinding implements ViewBinding {
  /**
   * Root view, returned as a FrameLayout by getRoot; bind casts the passed root to this type.
   */
  private final FrameLayout rootView;

  public final Button fragmentNewsActionButton;

  public final TextView fragmentNewsAddressTv;

  /**
   * Image view under R.id.fragment_news_close_iv; click handling, if any, is set by the caller.
   */
  public final ImageView fragmentNewsCloseIv;

  /**
   * Container held as LinearLayout, so LinearLayout-specific methods need no cast.
   */
  public final LinearLayout fragmentNewsContainer;

  public final TextView fragmentNewsDateTv;

  public final TextView fragmentNewsDescriptionTv;

  public final ImageView fragmentNewsIv;

  public final TextView fragmentNewsTitleTv;

  /**
   * The parameter order is the order bind passes the views in; both must change together if a
   * field is added.
   */
  private FragmentNewsBinding(FrameLayout rootView, Button fragmentNewsActionButton, TextView fragmentNewsAddressTv, ImageView fragmentNewsCloseIv, LinearLayout fragmentNewsContainer, TextView fragmentNewsDateTv, TextView fragmentNewsDescriptionTv, ImageView fragmentNewsIv, TextView fragmentNewsTitleTv) {
    this.rootView = rootView;
    this.fragmentNewsActionButton = fragmentNewsActionButton;
    this.fragmentNewsAddressTv = fragmentNewsAddressTv;
    this.fragmentNewsCloseIv = fragmentNewsCloseIv;
    this.fragmentNewsContainer = fragmentNewsContainer;
    this.fragmentNewsDateTv = fragmentNewsDateTv;
    this.fragmentNewsDescriptionTv = fragmentNewsDescriptionTv;
    this.fragmentNewsIv = fragmentNewsIv;
    this.fragmentNewsTitleTv = fragmentNewsTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even when attachToParent is true. Attaching happens
    // below through addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break exits the block it identifies the view
    // that was not found.
    missingId: {
      id = R.id.fragment_news_action_button;
      Button fragmentNewsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsActionButton == null) {
        break missingId;
      }

      id = R.id.fragment_news_address_tv;
      TextView fragmentNewsAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsAddressTv == null) {
        break missingId;
      }

      id = R.id.fragment_news_close_iv;
      ImageView fragmentNewsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsCloseIv == null) {
        break missingId;
      }

      id = R.id.fragment_news_container;
      LinearLayout fragmentNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_news_date_tv;
      TextView fragmentNewsDateTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsDateTv == null) {
        break missingId;
      }

      id = R.id.fragment_news_description_tv;
      TextView fragmentNewsDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsDescriptionTv == null) {
        break missingId;
      }

      id = R.id.fragment_news_iv;
      ImageView fragmentNewsIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsIv == null) {
        break missingId;
      }

      id = R.id.fragment_news_title_tv;
      TextView fragmentNewsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewsTitleTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views. The cast expects a
      // FrameLayout root.
      return new FragmentNewsBinding((FrameLayout) rootView, fragmentNewsActionButton, fragmentNewsAddressTv, fragmentNewsCloseIv, fragmentNewsContainer, fragmentNewsDateTv, fragmentNewsDescriptionTv, fragmentNewsIv, fragmentNewsTitleTv);
    }
    // For example, a missing title view leaves id at R.id.fragment_news_title_tv, and the message
    // ends in id/fragment_news_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
