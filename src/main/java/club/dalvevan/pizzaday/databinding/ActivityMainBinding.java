/*
 * Holds the views of the main activity layout: a LinearLayout root and the bottom navigation view.
 * inflate builds the layout, attaching it only through addView, and then calls bind. bind finds
 * each required child by id and throws a NullPointerException naming the first one that is absent.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pizzaday.R;
import club.dalvevan.pizzaday.usecases.library.bottomnavview.BottomNavView;

public final class ActivityMainBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final BottomNavView activityMainBottomNav;

  private ActivityMainBinding(LinearLayout rootView,
      BottomNavView activityMainBottomNav) {
    this.rootView = rootView;
    this.activityMainBottomNav = activityMainBottomNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than the parent, which is the
    // view bind must receive. The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(View rootView) {
    int id;
    // Each lookup leaves its id in id before breaking out, so the message below names the view
    // that was missing.
    missingId: {
      id = R.id.activity_main_bottom_nav;
      BottomNavView activityMainBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBottomNav == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, activityMainBottomNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
