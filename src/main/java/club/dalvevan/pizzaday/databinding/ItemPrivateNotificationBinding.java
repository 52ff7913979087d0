/*
 * Binds the views of one private notification row: a container, date, title and text fields, a
 * delete image and an unread marker view. inflate creates the row from its layout and passes it to
 * bind. bind fetches each child by id and throws as soon as one is absent. The resulting object
 * keeps the FrameLayout root plus one field per child.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class ItemPrivateNotificationBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout itemPrivateNotificationContainer;

  public final AppCompatTextView itemPrivateNotificationDate;

  public final AppCompatImageView itemPrivateNotificationDelete;

  public final AppCompatTextView itemPrivateNotificationText;

  public final AppCompatTextView itemPrivateNotificationTitle;

  /**
   * Typed as plain View, so bind accepts any widget class with this id; only its presence is
   * checked.
   */
  public final View itemPrivateNotificationUnread;

  private ItemPrivateNotificationBinding(FrameLayout rootView, LinearLayout itemPrivateNotificationContainer, AppCompatTextView itemPrivateNotificationDate, AppCompatImageView itemPrivateNotificationDelete, AppCompatTextView itemPrivateNotificationText, AppCompatTextView itemPrivateNotificationTitle, View itemPrivateNotificationUnread) {
    this.rootView = rootView;
    this.itemPrivateNotificationContainer = itemPrivateNotificationContainer;
    this.itemPrivateNotificationDate = itemPrivateNotificationDate;
    this.itemPrivateNotificationDelete = itemPrivateNotificationDelete;
    this.itemPrivateNotificationText = itemPrivateNotificationText;
    this.itemPrivateNotificationTitle = itemPrivateNotificationTitle;
    this.itemPrivateNotificationUnread = itemPrivateNotificationUnread;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateNotificationBinding inflate(LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateNotificationBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_private_notification, parent, false);
    // With attachToParent set, the row is added as the last child of parent; otherwise placing it
    // is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateNotificationBinding bind(View rootView) {
    int id;
    // Lookups run container, date, delete, text, title, unread. The first null jumps past the
    // return to the throw below, with id still holding that view's id.
    missingId: {
      id = R.id.item_private_notification_container;
      LinearLayout itemPrivateNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivateNotificationContainer == null) {
        break missingId;
      }

      id = R.id.item_private_notification_date;
      AppCompatTextView itemPrivateNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivateNotificationDate == null) {
        break missingId;
      }

      id = R.id.item_private_notification_delete;
      AppCompatImageView itemPrivateNotificationDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivateNotificationDelete == null) {
        break missingId;
      }

      id = R.id.item_private_notification_text;
      AppCompatTextView itemPrivateNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivateNotificationText == null) {
        break missingId;
      }

      id = R.id.item_private_notification_title;
      AppCompatTextView itemPrivateNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivateNotificationTitle == null) {
        break missingId;
      }

      id = R.id.item_private_notification_unread;
      View itemPrivateNotificationUnread = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivateNotificationUnread == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root is cast to FrameLayout, so a layout
      // with another top element fails here.
      return new ItemPrivateNotificationBinding((FrameLayout) rootView, itemPrivateNotificationContainer, itemPrivateNotificationDate, itemPrivateNotificationDelete, itemPrivateNotificationText, itemPrivateNotificationTitle, itemPrivateNotificationUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name. For example, a missing title gives a name ending
    // in id/item_private_notification_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
