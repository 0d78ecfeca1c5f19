/*
 * Wraps the token_selection layout with typed references to a close button, a RecyclerView, a
 * toolbar, a title text view and a line view. inflate builds the tree from the layout and passes
 * its root to bind. bind looks up those five children by id and stops at the first one missing,
 * throwing a NullPointerException with its resource name. Otherwise it casts the root to
 * ConstraintLayout for the new instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class TokenSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtClose;

  @NonNull
  public final RecyclerView rvToken;

  @NonNull
  public final DbsaToolbar toolbar;

  @NonNull
  public final TextView tvTokenSelectionTitle;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View vDottedLine;

  private TokenSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtClose,
      @NonNull RecyclerView rvToken, @NonNull DbsaToolbar toolbar,
      @NonNull TextView tvTokenSelectionTitle, @NonNull View vDottedLine) {
    this.rootView = rootView;
    this.hbtClose = hbtClose;
    this.rvToken = rvToken;
    this.toolbar = toolbar;
    this.tvTokenSelectionTitle = tvTokenSelectionTitle;
    this.vDottedLine = vDottedLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree whose root has no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TokenSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root, which is what bind needs. The addView
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.token_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokenSelectionBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      id = R.id.hbtClose;
      HapticButton hbtClose = ViewBindings.findChildViewById(rootView, id);
      if (hbtClose == null) {
        break missingId;
      }

      id = R.id.rvToken;
      RecyclerView rvToken = ViewBindings.findChildViewById(rootView, id);
      if (rvToken == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTokenSelectionTitle;
      TextView tvTokenSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenSelectionTitle == null) {
        break missingId;
      }

      id = R.id.vDottedLine;
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after all
      // five children were found.
      return new TokenSelectionBinding((ConstraintLayout) rootView, hbtClose, rvToken, toolbar,
          tvTokenSelectionTitle, vDottedLine);
    }
    // Example: if only vDottedLine is absent, id is R.id.vDottedLine and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4702).concat(missingId));
  }
}
