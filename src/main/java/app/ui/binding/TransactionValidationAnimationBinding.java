/*
 * Binds the transaction validation animation layout, whose root is a RelativeLayout holding two
 * text views, a LinearLayout, four images and three progress views. The one-argument inflate
 * builds the layout with no parent. The three-argument form can add it to a parent, and both end
 * in bind. bind looks up ten children in a fixed order and either returns a binding with every
 * field set or throws a NullPointerException naming the first missing id. Fields are final and set
 * once in the private constructor, so a binding always refers to the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.coo.secureauthenticator.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringLookup;

public final class TransactionValidationAnimationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Text view found by the error_message_text id; it is required like every other child.
   */
  public final TextView fragmentTransactionValidationAnimationErrorMessageText;

  /**
   * The LinearLayout found by the layout id; only the container itself is bound, not its contents.
   */
  public final LinearLayout fragmentTransactionValidationAnimationLayout;

  public final ImageView fragmentTransactionValidationAnimationNetworking;

  /**
   * The three progress fields are held as plain View, so no cast is applied to them and any view
   * type is accepted under their ids.
   */
  public final View fragmentTransactionValidationAnimationNetworkingProgress;

  /**
   * The two result images, ResultNok and ResultOk, are separate ImageViews found by separate ids.
   */
  public final ImageView fragmentTransactionValidationAnimationResultNok;

  public final ImageView fragmentTransactionValidationAnimationResultOk;

  public final TextView fragmentTransactionValidationAnimationSignatureText;

  public final ImageView fragmentTransactionValidationAnimationSigning;

  public final View fragmentTransactionValidationAnimationSigningProgress;

  public final View fragmentTransactionValidationAnimationUnusedProgress;

  /**
   * Only bind calls this, after all ten lookups succeeded, so no argument is null.
   */
  private TransactionValidationAnimationBinding(RelativeLayout rootView,
      TextView fragmentTransactionValidationAnimationErrorMessageText,
      LinearLayout fragmentTransactionValidationAnimationLayout,
      ImageView fragmentTransactionValidationAnimationNetworking,
      View fragmentTransactionValidationAnimationNetworkingProgress,
      ImageView fragmentTransactionValidationAnimationResultNok,
      ImageView fragmentTransactionValidationAnimationResultOk,
      TextView fragmentTransactionValidationAnimationSignatureText,
      ImageView fragmentTransactionValidationAnimationSigning,
      View fragmentTransactionValidationAnimationSigningProgress,
      View fragmentTransactionValidationAnimationUnusedProgress) {
    this.rootView = rootView;
    this.fragmentTransactionValidationAnimationErrorMessageText = fragmentTransactionValidationAnimationErrorMessageText;
    this.fragmentTransactionValidationAnimationLayout = fragmentTransactionValidationAnimationLayout;
    this.fragmentTransactionValidationAnimationNetworking = fragmentTransactionValidationAnimationNetworking;
    this.fragmentTransactionValidationAnimationNetworkingProgress = fragmentTransactionValidationAnimationNetworkingProgress;
    this.fragmentTransactionValidationAnimationResultNok = fragmentTransactionValidationAnimationResultNok;
    this.fragmentTransactionValidationAnimationResultOk = fragmentTransactionValidationAnimationResultOk;
    this.fragmentTransactionValidationAnimationSignatureText = fragmentTransactionValidationAnimationSignatureText;
    this.fragmentTransactionValidationAnimationSigning = fragmentTransactionValidationAnimationSigning;
    this.fragmentTransactionValidationAnimationSigningProgress = fragmentTransactionValidationAnimationSigningProgress;
    this.fragmentTransactionValidationAnimationUnusedProgress = fragmentTransactionValidationAnimationUnusedProgress;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the new root gets no layout parameters from
   * a parent and must be added elsewhere by the caller.
   */
  public static TransactionValidationAnimationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is then called; the
   * one-argument form never takes that branch.
   */
  public static TransactionValidationAnimationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own RelativeLayout, which bind then
    // receives as its root.
    View root = inflater.inflate(R.layout.transaction_validation_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransactionValidationAnimationBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // id is set before each lookup, so a break leaves it on the view that failed. If the
    // networking image and the signing progress view are both absent, only
    // fragment_transaction_validation_animation_networking is named, since it is checked earlier.
    missingId: {
      id = R.id.fragment_transaction_validation_animation_error_message_text;
      TextView fragmentTransactionValidationAnimationErrorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationErrorMessageText == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_layout;
      LinearLayout fragmentTransactionValidationAnimationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationLayout == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_networking;
      ImageView fragmentTransactionValidationAnimationNetworking = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationNetworking == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_networking_progress;
      // No cast is needed here because the field is a plain View; only a null result fails this
      // step.
      View fragmentTransactionValidationAnimationNetworkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationNetworkingProgress == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_result_nok;
      ImageView fragmentTransactionValidationAnimationResultNok = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationResultNok == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_result_ok;
      ImageView fragmentTransactionValidationAnimationResultOk = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationResultOk == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_signature_text;
      TextView fragmentTransactionValidationAnimationSignatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationSignatureText == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_signing;
      ImageView fragmentTransactionValidationAnimationSigning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationSigning == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_signing_progress;
      View fragmentTransactionValidationAnimationSigningProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationSigningProgress == null) {
        break missingId;
      }

      id = R.id.fragment_transaction_validation_animation_unused_progress;
      View fragmentTransactionValidationAnimationUnusedProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTransactionValidationAnimationUnusedProgress == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after all lookups; a root of another type raises
      // ClassCastException here rather than the missing-view error.
      return new TransactionValidationAnimationBinding((RelativeLayout) rootView,
          fragmentTransactionValidationAnimationErrorMessageText,
          fragmentTransactionValidationAnimationLayout,
          fragmentTransactionValidationAnimationNetworking,
          fragmentTransactionValidationAnimationNetworkingProgress,
          fragmentTransactionValidationAnimationResultNok,
          fragmentTransactionValidationAnimationResultOk,
          fragmentTransactionValidationAnimationSignatureText,
          fragmentTransactionValidationAnimationSigning,
          fragmentTransactionValidationAnimationSigningProgress,
          fragmentTransactionValidationAnimationUnusedProgress);
    }
    // getResourceName turns the failing int id into its full package:type/entry name, which is
    // appended to the looked-up message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3695).concat(missingId));
  }
}
