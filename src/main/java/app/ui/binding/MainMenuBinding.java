/*
 * Binds the main_menu layout, a ConstraintLayout root with eight named children. These are four
 * buttons, a FraudWarningBoxView, two Guidelines and a badge TextView. inflate builds the view and
 * passes it to bind, which searches for the children in field order. bind stops at the first child
 * that cannot be found and throws a NullPointerException naming it. The private constructor is
 * reached only after all eight lookups succeed, so every public field of a MainMenuBinding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.fraudwarningbox.FraudWarningBoxView;

import strings.StringLookup;

public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HapticButton btChallengeResponse;

  @NonNull
  public final HapticButton btOtp;

  @NonNull
  public final HapticButton btPendingTransaction;

  @NonNull
  public final HapticButton btScan;

  @NonNull
  public final FraudWarningBoxView fwbWarningBox;

  /**
   * Guidelines are ConstraintLayout helper views. Binding them means both guidelines must carry
   * these ids in the layout, or bind fails like it would for any missing view.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVerticalMiddle;

  /**
   * Bound like every other child, so it is required to exist in the layout even when the screen
   * keeps it hidden.
   */
  @NonNull
  public final TextView tvPendingTransactionBadge;

  /**
   * Takes all eight children in the same order bind looks them up.
   */
  private MainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull HapticButton btChallengeResponse, @NonNull HapticButton btOtp,
      @NonNull HapticButton btPendingTransaction, @NonNull HapticButton btScan,
      @NonNull FraudWarningBoxView fwbWarningBox, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVerticalMiddle, @NonNull TextView tvPendingTransactionBadge) {
    this.rootView = rootView;
    this.btChallengeResponse = btChallengeResponse;
    this.btOtp = btOtp;
    this.btPendingTransaction = btPendingTransaction;
    this.btScan = btScan;
    this.fwbWarningBox = fwbWarningBox;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVerticalMiddle = guidelineVerticalMiddle;
    this.tvPendingTransactionBadge = tvPendingTransactionBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root itself; the attachToParent flag
    // alone decides whether addView adds it.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Eight lookups in declaration order. A layout missing both btOtp and btScan, for example,
    // breaks at btOtp, the second lookup, and only that name appears in the exception.
    missingId: {
      id = R.id.btChallengeResponse;
      HapticButton btChallengeResponse = ViewBindings.findChildViewById(rootView, id);
      if (btChallengeResponse == null) {
        break missingId;
      }

      id = R.id.btOtp;
      HapticButton btOtp = ViewBindings.findChildViewById(rootView, id);
      if (btOtp == null) {
        break missingId;
      }

      id = R.id.btPendingTransaction;
      HapticButton btPendingTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btPendingTransaction == null) {
        break missingId;
      }

      id = R.id.btScan;
      HapticButton btScan = ViewBindings.findChildViewById(rootView, id);
      if (btScan == null) {
        break missingId;
      }

      id = R.id.fwbWarningBox;
      FraudWarningBoxView fwbWarningBox = ViewBindings.findChildViewById(rootView, id);
      if (fwbWarningBox == null) {
        break missingId;
      }

      id = R.id.guidelineHorizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalMiddle;
      Guideline guidelineVerticalMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalMiddle == null) {
        break missingId;
      }

      id = R.id.tvPendingTransactionBadge;
      TextView tvPendingTransactionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTransactionBadge == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout, even
      // though every child was found.
      return new MainMenuBinding((ConstraintLayout) rootView, btChallengeResponse, btOtp,
          btPendingTransaction, btScan, fwbWarningBox, guidelineHorizontal, guidelineVerticalMiddle,
          tvPendingTransactionBadge);
    }
    // Only reachable through a break, so id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3708).concat(missingId));
  }
}
