/*
 * Binds a pending-transaction row laid out in a ConstraintLayout, exposing a guideline, an arrow
 * image, four text views and a vertical separator. inflate builds the row from its layout, using
 * parent only for layout parameters, optionally adds it to parent, and then hands it to bind. bind
 * looks up each child in a fixed order. It either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.db.coo.secureauthenticator.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringLookup;

public final class PendingTransactionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper; it is looked up and required like any visible child.
   */
  public final Guideline guideline;

  public final ImageView ivArrow;

  public final TextView tvPendingTransactionContent;

  public final TextView tvPendingTransactionDate;

  public final TextView tvPendingTransactionTime;

  public final TextView tvPendingTransactionType;

  /**
   * Held as a plain View since only generic View properties are needed for a separator.
   */
  public final View vVerticalSeparator;

  private PendingTransactionBinding(ConstraintLayout rootView,
      Guideline guideline, ImageView ivArrow,
      TextView tvPendingTransactionContent, TextView tvPendingTransactionDate,
      TextView tvPendingTransactionTime, TextView tvPendingTransactionType,
      View vVerticalSeparator) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivArrow = ivArrow;
    this.tvPendingTransactionContent = tvPendingTransactionContent;
    this.tvPendingTransactionDate = tvPendingTransactionDate;
    this.tvPendingTransactionTime = tvPendingTransactionTime;
    this.tvPendingTransactionType = tvPendingTransactionType;
    this.vVerticalSeparator = vVerticalSeparator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because parent.addView is then called
   * on it.
   */
  public static PendingTransactionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row itself rather than parent, so bind receives
    // the row; a non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.pending_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PendingTransactionBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each lookup overwrites id before searching, so after a break id names the view that failed.
    // If tv_pending_transaction_date and v_vertical_separator are both absent, the error names
    // only the date view, since it is checked first.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_pending_transaction_content;
      TextView tvPendingTransactionContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTransactionContent == null) {
        break missingId;
      }

      id = R.id.tv_pending_transaction_date;
      TextView tvPendingTransactionDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTransactionDate == null) {
        break missingId;
      }

      id = R.id.tv_pending_transaction_time;
      TextView tvPendingTransactionTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTransactionTime == null) {
        break missingId;
      }

      id = R.id.tv_pending_transaction_type;
      TextView tvPendingTransactionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingTransactionType == null) {
        break missingId;
      }

      id = R.id.v_vertical_separator;
      View vVerticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalSeparator == null) {
        break missingId;
      }

      // The ConstraintLayout cast raises ClassCastException if bind is given some other root, even
      // when every child exists.
      return new PendingTransactionBinding((ConstraintLayout) rootView, guideline, ivArrow,
          tvPendingTransactionContent, tvPendingTransactionDate, tvPendingTransactionTime,
          tvPendingTransactionType, vVerticalSeparator);
    }
    // The int id is turned back into its package:type/entry resource name so the thrown message
    // says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3647).concat(missingId));
  }
}
