/*
 * Binds the transaction details screen, whose root is a ScrollView holding a barrier, a fraud
 * warning box, three HapticButtons, a payment image, a details container, a signature text, three
 * text views and a dotted line. inflate creates the screen from its layout, optionally adds it to
 * parent, and passes the new root to bind. bind checks twelve child ids in a fixed order and
 * returns the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.LetterSpacingTextView;
import com.db.coo.secureauthenticator.views.fraudwarningbox.FraudWarningBoxView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringLookup;

public final class TransactionDetailsBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * A Barrier is a ConstraintLayout helper, yet it is still required to exist like a visible
   * child.
   */
  public final Barrier barrierContentBottom;

  public final FraudWarningBoxView fwbWarningBox;

  /**
   * hbtAccept, hbtReject and hbtScanAnotherQr are distinct HapticButton instances found by
   * separate ids.
   */
  public final HapticButton hbtAccept;

  public final HapticButton hbtReject;

  public final HapticButton hbtScanAnotherQr;

  public final ImageView ivPaymentImage;

  /**
   * A LinearLayout container; only the container is bound here, not any rows added into it later.
   */
  public final LinearLayout llTransactionDetails;

  public final LetterSpacingTextView lstvSignature;

  public final TextView tvDate;

  public final TextView tvTransactionBottomText;

  public final TextView tvTransactionHeader;

  /**
   * Held as plain View since only generic View properties are exposed for this line.
   */
  public final View vDottedLine;

  private TransactionDetailsBinding(ScrollView rootView,
      Barrier barrierContentBottom, FraudWarningBoxView fwbWarningBox,
      HapticButton hbtAccept, HapticButton hbtReject,
      HapticButton hbtScanAnotherQr, ImageView ivPaymentImage,
      LinearLayout llTransactionDetails, LetterSpacingTextView lstvSignature,
      TextView tvDate, TextView tvTransactionBottomText,
      TextView tvTransactionHeader, View vDottedLine) {
    this.rootView = rootView;
    this.barrierContentBottom = barrierContentBottom;
    this.fwbWarningBox = fwbWarningBox;
    this.hbtAccept = hbtAccept;
    this.hbtReject = hbtReject;
    this.hbtScanAnotherQr = hbtScanAnotherQr;
    this.ivPaymentImage = ivPaymentImage;
    this.llTransactionDetails = llTransactionDetails;
    this.lstvSignature = lstvSignature;
    this.tvDate = tvDate;
    this.tvTransactionBottomText = tvTransactionBottomText;
    this.tvTransactionHeader = tvTransactionHeader;
    this.vDottedLine = vDottedLine;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because parent.addView is called on
   * it.
   */
  public static TransactionDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the screen's own ScrollView rather than parent, so bind and the
    // final cast see that root.
    View root = inflater.inflate(R.layout.transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransactionDetailsBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failing view. If hbt_reject
    // and tv_date are both absent, only hbt_reject is named, because it comes earlier in the
    // order.
    missingId: {
      id = R.id.barrier_content_bottom;
      Barrier barrierContentBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierContentBottom == null) {
        break missingId;
      }

      id = R.id.fwb_warning_box;
      // The cast expects the custom FraudWarningBoxView; a view of another type under this id
      // raises ClassCastException instead of the missing-view error.
      FraudWarningBoxView fwbWarningBox = (FraudWarningBoxView) ViewBindings.findChildViewById(rootView, id);
      if (fwbWarningBox == null) {
        break missingId;
      }

      id = R.id.hbt_accept;
      HapticButton hbtAccept = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtAccept == null) {
        break missingId;
      }

      id = R.id.hbt_reject;
      HapticButton hbtReject = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtReject == null) {
        break missingId;
      }

      id = R.id.hbt_scan_another_qr;
      HapticButton hbtScanAnotherQr = (HapticButton) ViewBindings.findChildViewById(rootView, id);
      if (hbtScanAnotherQr == null) {
        break missingId;
      }

      id = R.id.iv_payment_image;
      ImageView ivPaymentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentImage == null) {
        break missingId;
      }

      id = R.id.ll_transaction_details;
      LinearLayout llTransactionDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTransactionDetails == null) {
        break missingId;
      }

      id = R.id.lstv_signature;
      LetterSpacingTextView lstvSignature = (LetterSpacingTextView) ViewBindings.findChildViewById(rootView, id);
      if (lstvSignature == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_transaction_bottom_text;
      TextView tvTransactionBottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionBottomText == null) {
        break missingId;
      }

      id = R.id.tv_transaction_header;
      TextView tvTransactionHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionHeader == null) {
        break missingId;
      }

      id = R.id.v_dotted_line;
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after all twelve lookups succeed; a root of another
      // type raises ClassCastException at this point.
      return new TransactionDetailsBinding((ScrollView) rootView, barrierContentBottom,
          fwbWarningBox, hbtAccept, hbtReject, hbtScanAnotherQr, ivPaymentImage, llTransactionDetails,
          lstvSignature, tvDate, tvTransactionBottomText, tvTransactionHeader, vDottedLine);
    }
    // The resource name of the failing id is appended to the looked-up message so the missing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3704).concat(missingId));
  }
}
