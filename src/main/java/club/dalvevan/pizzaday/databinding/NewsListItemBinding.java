/*
 * Binds a news row: date, description and title TextViews plus an ImageView, under a LinearLayout
 * root. inflate creates the row and optionally attaches it to a parent. bind fetches each view by
 * id and refuses to build the object if one is absent.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class NewsListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView newsListItemDate;

  public final TextView newsListItemDescriptionTv;

  /**
   * A plain ImageView rather than an AppCompat type, so any ImageView with this id matches.
   */
  public final ImageView newsListItemIv;

  public final TextView newsListItemTitleTv;

  private NewsListItemBinding(LinearLayout rootView, TextView newsListItemDate, TextView newsListItemDescriptionTv, ImageView newsListItemIv, TextView newsListItemTitleTv) {
    this.rootView = rootView;
    this.newsListItemDate = newsListItemDate;
    this.newsListItemDescriptionTv = newsListItemDescriptionTv;
    this.newsListItemIv = newsListItemIv;
    this.newsListItemTitleTv = newsListItemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListItemBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListItemBinding bind(View rootView) {
    int id;
    // Four lookups run in the order date, description, image, title. A null result breaks out with
    // id naming that view.
    missingId: {
      id = R.id.news_list_item_date;
      TextView newsListItemDate = ViewBindings.findChildViewById(rootView, id);
      if (newsListItemDate == null) {
        break missingId;
      }

      id = R.id.news_list_item_description_tv;
      TextView newsListItemDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (newsListItemDescriptionTv == null) {
        break missingId;
      }

      id = R.id.news_list_item_iv;
      ImageView newsListItemIv = ViewBindings.findChildViewById(rootView, id);
      if (newsListItemIv == null) {
        break missingId;
      }

      id = R.id.news_list_item_title_tv;
      TextView newsListItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (newsListItemTitleTv == null) {
        break missingId;
      }

      // Returned only after all four lookups are non-null; getRoot then returns the cast
      // LinearLayout.
      return new NewsListItemBinding((LinearLayout) rootView, newsListItemDate, newsListItemDescriptionTv, newsListItemIv, newsListItemTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
