/*
 * Binds the success layout: a ConstraintLayout root with a home button, an image, a toolbar and
 * two text views. bind searches for these five children in a fixed order and builds the binding
 * only when every one is present. Otherwise it throws with the resource name of the first missing
 * one. inflate creates the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class SuccessBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HapticButton hbtHome;

  public final ImageView ivSuccess;

  public final DbsaToolbar toolbar;

  public final TextView tvFinishMessage;

  public final TextView tvHeader;

  private SuccessBinding(
      ConstraintLayout rootView,
      HapticButton hbtHome,
      ImageView ivSuccess,
      DbsaToolbar toolbar,
      TextView tvFinishMessage,
      TextView tvHeader
  ) {
    this.rootView = rootView;
    this.hbtHome = hbtHome;
    this.ivSuccess = ivSuccess;
    this.toolbar = toolbar;
    this.tvFinishMessage = tvFinishMessage;
    this.tvHeader = tvHeader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SuccessBinding bind(View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Take a tree that has hbt_home and iv_success but neither toolbar nor tv_header. The block
    // breaks at the third lookup with id equal to R.id.toolbar, so the message names toolbar and
    // tv_header is never searched.
    missingId: {
      id = R.id.hbt_home;
      HapticButton hbtHome = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = (DbsaToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_finish_message;
      TextView tvFinishMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinishMessage == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new SuccessBinding((ConstraintLayout) rootView, hbtHome, ivSuccess, toolbar,
          tvFinishMessage, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4771).concat(missingId));
  }

  public static SuccessBinding inflate(LayoutInflater inflater) {
    // The one-argument overload returns an unattached root; the caller has to add getRoot() to a
    // container for it to be shown.
    return inflate(inflater, null, false);
  }

  public static SuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so inflate always
    // returns the layout's own root for bind to search.
    View root = inflater.inflate(R.layout.success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
