/*
 * Wraps the authorization_sent layout in an object holding typed references to its root and six
 * child views, so callers reach them without their own findViewById calls. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up the required children in
 * a fixed order and either returns a new instance or throws. bind can also be called directly on a
 * tree inflated elsewhere, provided its root is a ConstraintLayout. Instances do not change after
 * construction: the public fields are final and the private constructor sets them once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class AuthorizationSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtHome;

  @NonNull
  public final ImageView ivAuthorizationSent;

  @NonNull
  public final DbsaToolbar toolbar;

  @NonNull
  public final TextView tvFinishMessage;

  @NonNull
  public final TextView tvFinishWarningMessage;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected every
   * null child before calling it.
   */
  private AuthorizationSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HapticButton hbtHome, @NonNull ImageView ivAuthorizationSent,
      @NonNull DbsaToolbar toolbar, @NonNull TextView tvFinishMessage,
      @NonNull TextView tvFinishWarningMessage, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.hbtHome = hbtHome;
    this.ivAuthorizationSent = ivAuthorizationSent;
    this.toolbar = toolbar;
    this.tvFinishMessage = tvFinishMessage;
    this.tvFinishWarningMessage = tvFinishWarningMessage;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no parent to build
    // LayoutParams from, and the returned tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams for the root. attachToRoot
    // is false so the inflated root, not the parent, comes back and reaches bind. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.authorization_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationSentBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      id = R.id.hbtHome;
      HapticButton hbtHome = ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.ivAuthorizationSent;
      ImageView ivAuthorizationSent = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorizationSent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFinishMessage;
      TextView tvFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishMessage == null) {
        break missingId;
      }

      id = R.id.tvFinishWarningMessage;
      TextView tvFinishWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishWarningMessage == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only after all six children were found; the cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new AuthorizationSentBinding((ConstraintLayout) rootView, hbtHome, ivAuthorizationSent,
          toolbar, tvFinishMessage, tvFinishWarningMessage, tvHeader);
    }
    // Example: if hbtHome through tvFinishWarningMessage are found but tvHeader is not, id is
    // R.id.tvHeader here. The message is then the looked-up prefix followed by a name of the form
    // package:id/tvHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4709).concat(missingId));
  }
}
