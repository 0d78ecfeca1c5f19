/*
 * Binds the qr_code layout: two HapticButtons, an image view, two text views and a line view under
 * a ConstraintLayout root. The single inflate method creates the tree and calls bind. bind
 * resolves the six children in a fixed order and throws a NullPointerException naming the first
 * missing one. No inflate overload takes just an inflater, so callers state the parent and attach
 * flag themselves.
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
import com.db.coo.secureauthenticator.views.HapticButton;

import strings.StringLookup;

public final class QrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtCancel;

  @NonNull
  public final HapticButton hbtPositive;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Private; bind is its one caller here and supplies only children it has already found.
   */
  private QrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtCancel,
      @NonNull HapticButton hbtPositive, @NonNull ImageView ivQr, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.hbtCancel = hbtCancel;
    this.hbtPositive = hbtPositive;
    this.ivQr = ivQr;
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
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams for the root, and attachToRoot false makes the
    // root the return value. Attaching is left to the addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeBinding bind(@NonNull View rootView) {
    // Leaving this block means a required child view was not found.
    int id;
    missingId: {
      id = R.id.hbtCancel;
      HapticButton hbtCancel = ViewBindings.findChildViewById(rootView, id);
      if (hbtCancel == null) {
        break missingId;
      }

      id = R.id.hbtPositive;
      HapticButton hbtPositive = ViewBindings.findChildViewById(rootView, id);
      if (hbtPositive == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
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

      // Reached only with all six children present; a root of another type throws
      // ClassCastException here.
      return new QrCodeBinding((ConstraintLayout) rootView, hbtCancel, hbtPositive, ivQr, tvMessage,
          tvTitle, viewLine);
    }
    // The resource name of the failing id is appended to the looked-up prefix, so the message
    // identifies exactly which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4693).concat(missingId));
  }
}
