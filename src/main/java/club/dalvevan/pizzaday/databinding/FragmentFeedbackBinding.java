/*
 * Gives typed access to the fragment_feedback layout, a FrameLayout root: a content container, two
 * Compose hosts, a list, a send button, and two included layouts wrapped in their own bindings.
 * inflate creates the tree and always ends in bind. bind checks the seven ids one after another
 * and builds the instance only once all are found. A missing view, or a failure inside a nested
 * binding's bind, aborts the whole call, so no partly filled binding ever escapes.
 */
package club.dalvevan.pizzaday.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import club.dalvevan.pizzaday.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Held as ConstraintLayout so constraint-specific methods can be used on it without a cast.
   */
  public final ConstraintLayout clContent;

  /**
   * ComposeView found under R.id.cv_cities; like cvLoader, it hosts Compose content inside this
   * classic view tree.
   */
  public final ComposeView cvCities;

  public final ComposeView cvLoader;

  /**
   * List view for feedback items; this class only exposes it and attaches no adapter or layout
   * manager.
   */
  public final RecyclerView feedbackRecycler;

  public final AppCompatButton feedbackSend;

  public final ToolbarBinding fragmentFeedbackToolbar;

  /**
   * Wrapper for an included layout; its children are reached through SuccessReviewBlockBinding,
   * not through this class.
   */
  public final SuccessReviewBlockBinding successReviewBlockLayout;

  private FragmentFeedbackBinding(FrameLayout rootView, ConstraintLayout clContent, ComposeView cvCities, ComposeView cvLoader, RecyclerView feedbackRecycler, AppCompatButton feedbackSend, ToolbarBinding fragmentFeedbackToolbar, SuccessReviewBlockBinding successReviewBlockLayout) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.cvCities = cvCities;
    this.cvLoader = cvLoader;
    this.feedbackRecycler = feedbackRecycler;
    this.feedbackSend = feedbackSend;
    this.fragmentFeedbackToolbar = fragmentFeedbackToolbar;
    this.successReviewBlockLayout = successReviewBlockLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no container, leaving the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added by hand afterwards,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id already
    // holding the id that failed.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cv_cities;
      ComposeView cvCities = ViewBindings.findChildViewById(rootView, id);
      if (cvCities == null) {
        break missingId;
      }

      id = R.id.cv_loader;
      ComposeView cvLoader = ViewBindings.findChildViewById(rootView, id);
      if (cvLoader == null) {
        break missingId;
      }

      id = R.id.feedbackRecycler;
      RecyclerView feedbackRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRecycler == null) {
        break missingId;
      }

      id = R.id.feedback_send;
      AppCompatButton feedbackSend = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSend == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_toolbar;
      // The toolbar include is looked up as a View and then bound. A ToolbarBinding.bind failure
      // propagates out before the remaining ids are checked.
      View fragmentFeedbackToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackToolbarView == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentFeedbackToolbar = ToolbarBinding.bind(fragmentFeedbackToolbarView);

      id = R.id.success_review_block_layout;
      View successReviewBlockLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (successReviewBlockLayoutView == null) {
        break missingId;
      }
      // Runs only after the include root was found; SuccessReviewBlockBinding.bind then validates
      // the views inside it.
      SuccessReviewBlockBinding binding_successReviewBlockLayout = SuccessReviewBlockBinding.bind(successReviewBlockLayoutView);

      // The argument order must match the private constructor's parameter list. The root cast
      // requires the layout root to be a FrameLayout.
      return new FragmentFeedbackBinding((FrameLayout) rootView, clContent, cvCities, cvLoader, feedbackRecycler, feedbackSend, binding_fragmentFeedbackToolbar, binding_successReviewBlockLayout);
    }
    // For example, if feedback_send were absent, id would still be R.id.feedback_send here and the
    // message would end in id/feedback_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
