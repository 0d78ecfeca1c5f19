/*
 * Binds the response_code layout, a ConstraintLayout root with six named children, to final typed
 * fields. The children include a LinearLayout container, a LetterSpacingTextView and three text
 * views. The one-argument inflate forwards to the three-argument form with no parent. The
 * three-argument form inflates R.layout.response_code and passes the result to bind. bind finds
 * all six children or throws on the first one missing, so a returned binding never has an empty
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class ResponseCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton hbtDone;

  /**
   * A LinearLayout child inside the ConstraintLayout root; the lookup expects this exact type for
   * the id.
   */
  @NonNull
  public final LinearLayout llResponseCode;

  @NonNull
  public final LetterSpacingTextView lstvResponseValue;

  @NonNull
  public final TextView tvChallengeCode;

  /**
   * Shares its id name with the field in the otp binding, but it is looked up only in this
   * layout's own view tree.
   */
  @NonNull
  public final TextView tvOtpTimer;

  @NonNull
  public final TextView tvResponseCodeTitle;

  /**
   * Reached only from bind once all six lookups have succeeded.
   */
  private ResponseCodeBinding(@NonNull ConstraintLayout rootView, @NonNull HapticButton hbtDone,
      @NonNull LinearLayout llResponseCode, @NonNull LetterSpacingTextView lstvResponseValue,
      @NonNull TextView tvChallengeCode, @NonNull TextView tvOtpTimer,
      @NonNull TextView tvResponseCodeTitle) {
    this.rootView = rootView;
    this.hbtDone = hbtDone;
    this.llResponseCode = llResponseCode;
    this.lstvResponseValue = lstvResponseValue;
    this.tvChallengeCode = tvChallengeCode;
    this.tvOtpTimer = tvOtpTimer;
    this.tvResponseCodeTitle = tvResponseCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root is detached and lacks parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so that the view is added once at most, by the
    // branch below.
    View root = inflater.inflate(R.layout.response_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseCodeBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Six lookups in field order, from hbtDone to tvResponseCodeTitle. If llResponseCode and
    // tvOtpTimer were both missing, the break would come at llResponseCode and only that name
    // would be reported.
    missingId: {
      id = R.id.hbtDone;
      HapticButton hbtDone = ViewBindings.findChildViewById(rootView, id);
      if (hbtDone == null) {
        break missingId;
      }

      id = R.id.llResponseCode;
      LinearLayout llResponseCode = ViewBindings.findChildViewById(rootView, id);
      if (llResponseCode == null) {
        break missingId;
      }

      id = R.id.lstvResponseValue;
      LetterSpacingTextView lstvResponseValue = ViewBindings.findChildViewById(rootView, id);
      if (lstvResponseValue == null) {
        break missingId;
      }

      id = R.id.tvChallengeCode;
      TextView tvChallengeCode = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeCode == null) {
        break missingId;
      }

      id = R.id.tvOtpTimer;
      TextView tvOtpTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTimer == null) {
        break missingId;
      }

      id = R.id.tvResponseCodeTitle;
      TextView tvResponseCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResponseCodeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ResponseCodeBinding((ConstraintLayout) rootView, hbtDone, llResponseCode,
          lstvResponseValue, tvChallengeCode, tvOtpTimer, tvResponseCodeTitle);
    }
    // Only a break leads here, so id is the failed lookup and getResourceName turns it into the
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3659).concat(missingId));
  }
}
