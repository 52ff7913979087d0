/*
 * Holds the six views of the feedback dialog layout under a LinearLayout root: a close text view,
 * an edit text, an OK button, a SimpleRatingBar, a subtitle and a title. A caller either inflates
 * the layout, optionally attaching it to a parent, or binds an existing view; both paths end in
 * bind. bind resolves each child by id and stops at the first missing one with a
 * NullPointerException that carries its resource name.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.pizzaday.R;

import com.willy.ratingbar.SimpleRatingBar;

public final class DialogFeedbackBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView dialogFeedbackCloseBtn;

  public final AppCompatEditText dialogFeedbackEt;

  public final AppCompatButton dialogFeedbackOkbtn;

  public final SimpleRatingBar dialogFeedbackRatingbar;

  public final AppCompatTextView dialogFeedbackSubtitle;

  public final AppCompatTextView dialogFeedbackTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private DialogFeedbackBinding(LinearLayout rootView,
      AppCompatTextView dialogFeedbackCloseBtn, AppCompatEditText dialogFeedbackEt,
      AppCompatButton dialogFeedbackOkbtn,
      SimpleRatingBar dialogFeedbackRatingbar,
      AppCompatTextView dialogFeedbackSubtitle,
      AppCompatTextView dialogFeedbackTitle) {
    this.rootView = rootView;
    this.dialogFeedbackCloseBtn = dialogFeedbackCloseBtn;
    this.dialogFeedbackEt = dialogFeedbackEt;
    this.dialogFeedbackOkbtn = dialogFeedbackOkbtn;
    this.dialogFeedbackRatingbar = dialogFeedbackRatingbar;
    this.dialogFeedbackSubtitle = dialogFeedbackSubtitle;
    this.dialogFeedbackTitle = dialogFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // throw, with id still holding the failing resource.
    missingId: {
      id = R.id.dialog_feedback_close_btn;
      AppCompatTextView dialogFeedbackCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_et;
      AppCompatEditText dialogFeedbackEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackEt == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_okbtn;
      AppCompatButton dialogFeedbackOkbtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackOkbtn == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_ratingbar;
      // If the view under this id is not a SimpleRatingBar, the assignment throws
      // ClassCastException.
      SimpleRatingBar dialogFeedbackRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackRatingbar == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_subtitle;
      AppCompatTextView dialogFeedbackSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_title;
      AppCompatTextView dialogFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackTitle == null) {
        break missingId;
      }

      return new DialogFeedbackBinding((LinearLayout) rootView, dialogFeedbackCloseBtn,
          dialogFeedbackEt, dialogFeedbackOkbtn, dialogFeedbackRatingbar, dialogFeedbackSubtitle,
          dialogFeedbackTitle);
    }
    // getResourceName gives the full package:type/name form of the id, and the message reports
    // that form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
