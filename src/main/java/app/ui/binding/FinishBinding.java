/*
 * Holds typed references to the finish layout, a ConstraintLayout root with four named children: a
 * button, an image and two text views. inflate turns R.layout.finish into a view and always passes
 * the result to bind. bind either returns a binding with every field set or throws. Each field is
 * final and assigned once, so the references stay fixed for the life of the binding.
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

public final class FinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtHome;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvFinishMessage;

  @NonNull
  public final TextView tvHeader;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private FinishBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtHome,
      @NonNull ImageView ivSuccess, @NonNull TextView tvFinishMessage,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.hbtHome = hbtHome;
    this.ivSuccess = ivSuccess;
    this.tvFinishMessage = tvFinishMessage;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout parameters; adding the view to it happens solely in the
    // branch below, so the view is never attached twice.
    View root = inflater.inflate(R.layout.finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // A labeled block instead of nested ifs: each null result breaks out past the return, while
    // success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.hbtHome;
      HapticButton hbtHome = ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tvFinishMessage;
      TextView tvFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishMessage == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, which matches the type
      // getRoot declares.
      return new FinishBinding((ConstraintLayout) rootView, hbtHome, ivSuccess, tvFinishMessage,
          tvHeader);
    }
    // Builds the message from the id of the first child not found, so the exception names only one
    // missing view even if others are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3771).concat(missingId));
  }
}
