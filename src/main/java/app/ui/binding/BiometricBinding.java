/*
 * Gives typed, final references to the children of the biometric layout, so callers can reach them
 * without their own lookups. Both inflate overloads create the layout and pass its root to bind,
 * which can also be called on a tree inflated elsewhere. bind searches that root for seven
 * children by id, and only then calls the private constructor. Construction happens only after
 * every lookup has succeeded, so none of the public view fields of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class BiometricBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HapticButton hbtHome;

  public final ImageView ivFingerprint;

  public final SwitchCompat switchBiometric;

  public final DbsaToolbar toolbar;

  public final TextView tvMessage;

  public final TextView tvTitle;

  public final View viewLine;

  private BiometricBinding(
      ConstraintLayout rootView,
      HapticButton hbtHome,
      ImageView ivFingerprint,
      SwitchCompat switchBiometric,
      DbsaToolbar toolbar,
      TextView tvMessage,
      TextView tvTitle,
      View viewLine
  ) {
    this.rootView = rootView;
    this.hbtHome = hbtHome;
    this.ivFingerprint = ivFingerprint;
    this.switchBiometric = switchBiometric;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BiometricBinding bind(View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks out of this block with id still set to the failing lookup, which
    // skips the return. The lookups run top to bottom, so a layout missing both tvMessage and
    // viewLine is reported as missing tvMessage.
    missingId: {
      id = R.id.hbt_home;
      HapticButton hbtHome = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.ivFingerprint;
      ImageView ivFingerprint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.switchBiometric;
      SwitchCompat switchBiometric = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = (DbsaToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only here, after all seven children were found. A missing child is
      // therefore reported even when the root is also not a ConstraintLayout, and a wrong root
      // type on its own ends in ClassCastException.
      return new BiometricBinding((ConstraintLayout) rootView, hbtHome, ivFingerprint,
          switchBiometric, toolbar, tvMessage, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4830).concat(missingId));
  }

  public static BiometricBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BiometricBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because inflate would otherwise return
    // the parent rather than the layout's own root. The parent still supplies layout params, and
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.biometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
