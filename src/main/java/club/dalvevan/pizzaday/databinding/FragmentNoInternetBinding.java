/*
 * Gives typed access to the fragment_no_internet layout, a LinearLayout root with one icon and two
 * text views. inflate builds the tree and passes its root to bind. bind checks the three ids in
 * order and either returns a full binding or throws, naming the first id that has no view.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentNoInternetBinding implements ViewBinding {
  /**
   * Root reference, typed LinearLayout to match the cast in bind.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView fragmentNoInternetIcon;

  public final AppCompatTextView fragmentNoInternetText;

  public final AppCompatTextView fragmentNoInternetTitle;

  /**
   * Private; instances come only from bind, after all three views were found.
   */
  private FragmentNoInternetBinding(LinearLayout rootView, AppCompatImageView fragmentNoInternetIcon, AppCompatTextView fragmentNoInternetText, AppCompatTextView fragmentNoInternetTitle) {
    this.rootView = rootView;
    this.fragmentNoInternetIcon = fragmentNoInternetIcon;
    this.fragmentNoInternetText = fragmentNoInternetText;
    this.fragmentNoInternetTitle = fragmentNoInternetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached manually below, not by the inflater, so a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(View rootView) {
    int id;
    // Storing id before each lookup means a break leaves the failing id ready for the message
    // below.
    missingId: {
      id = R.id.fragment_no_internet_icon;
      AppCompatImageView fragmentNoInternetIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoInternetIcon == null) {
        break missingId;
      }

      id = R.id.fragment_no_internet_text;
      AppCompatTextView fragmentNoInternetText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoInternetText == null) {
        break missingId;
      }

      id = R.id.fragment_no_internet_title;
      AppCompatTextView fragmentNoInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoInternetTitle == null) {
        break missingId;
      }

      // The cast fails if the layout root is not a LinearLayout.
      return new FragmentNoInternetBinding((LinearLayout) rootView, fragmentNoInternetIcon, fragmentNoInternetText, fragmentNoInternetTitle);
    }
    // For example, a missing title gives a message ending in id/fragment_no_internet_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
