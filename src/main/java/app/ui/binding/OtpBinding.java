/*
 * Binds the otp layout, a ConstraintLayout root with six named children, to final typed fields.
 * There are two inflate overloads. The one-argument form delegates with no parent and no
 * attaching, and the three-argument form accepts a nullable parent. Both end in bind, which looks
 * up the six children in field order. bind returns a complete binding or throws on the first
 * missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.LetterSpacingTextView;

import strings.StringLookup;

public final class OtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtCopyButton;

  @NonNull
  public final HapticButton hbtHome;

  /**
   * LetterSpacingTextView is a project view type; the binding only holds the reference and sets no
   * spacing itself.
   */
  @NonNull
  public final LetterSpacingTextView lstvOtpValue;

  @NonNull
  public final TextView tvChooseActivationTitle;

  @NonNull
  public final TextView tvOtpTimer;

  /**
   * Plain View type, so any view class may carry this id in the layout.
   */
  @NonNull
  public final View vDottedLine;

  private OtpBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtCopyButton,
      @NonNull HapticButton hbtHome, @NonNull LetterSpacingTextView lstvOtpValue,
      @NonNull TextView tvChooseActivationTitle, @NonNull TextView tvOtpTimer,
      @NonNull View vDottedLine) {
    this.rootView = rootView;
    this.hbtCopyButton = hbtCopyButton;
    this.hbtHome = hbtHome;
    this.lstvOtpValue = lstvOtpValue;
    this.tvChooseActivationTitle = tvChooseActivationTitle;
    this.tvOtpTimer = tvOtpTimer;
    this.vDottedLine = vDottedLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a container: no parent, so root layout params from the
    // XML are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled below instead of by the inflater, so the returned view and the
    // view passed to bind are always the layout root.
    View root = inflater.inflate(R.layout.otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Six lookups in field order, from hbtCopyButton through vDottedLine; each null result skips
    // straight to the throw with id left at the failed lookup.
    missingId: {
      id = R.id.hbtCopyButton;
      HapticButton hbtCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (hbtCopyButton == null) {
        break missingId;
      }

      id = R.id.hbtHome;
      HapticButton hbtHome = ViewBindings.findChildViewById(rootView, id);
      if (hbtHome == null) {
        break missingId;
      }

      id = R.id.lstvOtpValue;
      LetterSpacingTextView lstvOtpValue = ViewBindings.findChildViewById(rootView, id);
      if (lstvOtpValue == null) {
        break missingId;
      }

      id = R.id.tvChooseActivationTitle;
      TextView tvChooseActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseActivationTitle == null) {
        break missingId;
      }

      id = R.id.tvOtpTimer;
      TextView tvOtpTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTimer == null) {
        break missingId;
      }

      id = R.id.vDottedLine;
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new OtpBinding((ConstraintLayout) rootView, hbtCopyButton, hbtHome, lstvOtpValue,
          tvChooseActivationTitle, tvOtpTimer, vDottedLine);
    }
    // The message is a looked-up prefix joined to the resource name from getResourceName. With
    // vDottedLine absent, for example, the name reported is that of R.id.vDottedLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3730).concat(missingId));
  }
}
