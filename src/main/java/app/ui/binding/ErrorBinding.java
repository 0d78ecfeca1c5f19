/*
 * Binds the error layout, which has a ConstraintLayout root, to typed fields for its five named
 * children. inflate builds the view from R.layout.error and hands it to bind. bind finds every
 * child or throws a NullPointerException naming the first absent one, so an ErrorBinding is never
 * half filled. Only the three-argument inflate is declared, so every inflate call here supplies a
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class ErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtDone;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  private ErrorBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtDone,
      @NonNull ImageView ivError, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.hbtDone = hbtDone;
    this.ivError = ivError;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters that fit
    // the parent's type, while leaving the adding of the view to the branch below.
    View root = inflater.inflate(R.layout.error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, hbtDone first and viewLine last; the first one that returns null
    // ends the block.
    missingId: {
      id = R.id.hbtDone;
      HapticButton hbtDone = ViewBindings.findChildViewById(rootView, id);
      if (hbtDone == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new ErrorBinding((ConstraintLayout) rootView, hbtDone, ivError, tvMessage, tvTitle,
          viewLine);
    }
    // The message is the looked-up prefix followed by the full name from getResourceName, which
    // has the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3766).concat(missingId));
  }
}
