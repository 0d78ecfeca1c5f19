/*
 * Holds typed references to the views of the choose_activation layout, whose root is a
 * ConstraintLayout: two CardViews, three HapticButtons, a TextView and a plain View. Both inflate
 * methods pass the new root to bind. bind finds seven child views by id and builds the holder only
 * when none is missing. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;

import app.strings.StringLookup;

public final class ChooseActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvActivateOffline;

  @NonNull
  public final CardView cvActivateOnline;

  @NonNull
  public final HapticButton hbtActivateOffline;

  @NonNull
  public final HapticButton hbtActivateOnline;

  @NonNull
  public final HapticButton hbtHelp;

  @NonNull
  public final TextView tvChooseActivationTitle;

  @NonNull
  public final View vDottedLine;

  /**
   * Private constructor: bind is the only way to get an instance, and it passes only non-null
   * views.
   */
  private ChooseActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvActivateOffline, @NonNull CardView cvActivateOnline,
      @NonNull HapticButton hbtActivateOffline, @NonNull HapticButton hbtActivateOnline,
      @NonNull HapticButton hbtHelp, @NonNull TextView tvChooseActivationTitle,
      @NonNull View vDottedLine) {
    this.rootView = rootView;
    this.cvActivateOffline = cvActivateOffline;
    this.cvActivateOnline = cvActivateOnline;
    this.hbtActivateOffline = hbtActivateOffline;
    this.hbtActivateOnline = hbtActivateOnline;
    this.hbtHelp = hbtHelp;
    this.tvChooseActivationTitle = tvChooseActivationTitle;
    this.vDottedLine = vDottedLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the new root instead of parent. Attaching is done by
    // hand below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.choose_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseActivationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The checks run in field order, and id is overwritten before each lookup, so after a break it
    // still holds the id that failed. For example, if hbtHelp is missing after four successful
    // lookups, id is left equal to R.id.hbtHelp.
    missingId: {
      id = R.id.cvActivateOffline;
      CardView cvActivateOffline = ViewBindings.findChildViewById(rootView, id);
      if (cvActivateOffline == null) {
        break missingId;
      }

      id = R.id.cvActivateOnline;
      CardView cvActivateOnline = ViewBindings.findChildViewById(rootView, id);
      if (cvActivateOnline == null) {
        break missingId;
      }

      id = R.id.hbtActivateOffline;
      HapticButton hbtActivateOffline = ViewBindings.findChildViewById(rootView, id);
      if (hbtActivateOffline == null) {
        break missingId;
      }

      id = R.id.hbtActivateOnline;
      HapticButton hbtActivateOnline = ViewBindings.findChildViewById(rootView, id);
      if (hbtActivateOnline == null) {
        break missingId;
      }

      id = R.id.hbtHelp;
      HapticButton hbtHelp = ViewBindings.findChildViewById(rootView, id);
      if (hbtHelp == null) {
        break missingId;
      }

      id = R.id.tvChooseActivationTitle;
      TextView tvChooseActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseActivationTitle == null) {
        break missingId;
      }

      id = R.id.vDottedLine;
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      // Reached only with all seven views found. The root cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ChooseActivationBinding((ConstraintLayout) rootView, cvActivateOffline,
          cvActivateOnline, hbtActivateOffline, hbtActivateOnline, hbtHelp, tvChooseActivationTitle,
          vDottedLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is lookup entry 4698 followed by the full resource name of the missing id.
    throw new NullPointerException(StringLookup.get(4698).concat(missingId));
  }
}
