/*
 * Holds typed references to the views of the activation_code layout, whose root is a ScrollView.
 * Callers either use one of the two inflate methods, which pass the new root to bind, or call bind
 * on a view that is already inflated. bind looks up nine child views by id and builds the
 * immutable holder only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.NoClipboardEditText;

import app.strings.StringLookup;

public final class ActivationCodeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns it as its concrete
   * ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NoClipboardEditText etActivationCode;

  @NonNull
  public final HapticButton hbtNext;

  @NonNull
  public final HapticButton hbtResendSms;

  @NonNull
  public final TextView tvActivationCodeTip;

  @NonNull
  public final TextView tvChooseActivationTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageHeader;

  @NonNull
  public final TextView tvMessageHelp;

  @NonNull
  public final View vDottedLine;

  /**
   * Private, so instances come only from bind, and bind calls it only after every view has been
   * found non-null.
   */
  private ActivationCodeBinding(@NonNull ScrollView rootView,
      @NonNull NoClipboardEditText etActivationCode, @NonNull HapticButton hbtNext,
      @NonNull HapticButton hbtResendSms, @NonNull TextView tvActivationCodeTip,
      @NonNull TextView tvChooseActivationTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageHeader, @NonNull TextView tvMessageHelp,
      @NonNull View vDottedLine) {
    this.rootView = rootView;
    this.etActivationCode = etActivationCode;
    this.hbtNext = hbtNext;
    this.hbtResendSms = hbtResendSms;
    this.tvActivationCodeTip = tvActivationCodeTip;
    this.tvChooseActivationTitle = tvChooseActivationTitle;
    this.tvMessage = tvMessage;
    this.tvMessageHeader = tvMessageHeader;
    this.tvMessageHelp = tvMessageHelp;
    this.vDottedLine = vDottedLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate with true would return the parent rather
    // than the new view, and bind needs the layout root. Passing parent still lets the inflater
    // build layout params for the root. When attachToParent is true, parent must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivationCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // id always holds the id being tried, so after a break it names the view that was not found.
    // The labeled block lets all nine checks share the one throw below.
    missingId: {
      id = R.id.etActivationCode;
      NoClipboardEditText etActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (etActivationCode == null) {
        break missingId;
      }

      id = R.id.hbtNext;
      HapticButton hbtNext = ViewBindings.findChildViewById(rootView, id);
      if (hbtNext == null) {
        break missingId;
      }

      id = R.id.hbtResendSms;
      HapticButton hbtResendSms = ViewBindings.findChildViewById(rootView, id);
      if (hbtResendSms == null) {
        break missingId;
      }

      id = R.id.tvActivationCodeTip;
      TextView tvActivationCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationCodeTip == null) {
        break missingId;
      }

      id = R.id.tvChooseActivationTitle;
      TextView tvChooseActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseActivationTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageHeader;
      TextView tvMessageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageHeader == null) {
        break missingId;
      }

      id = R.id.tvMessageHelp;
      TextView tvMessageHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageHelp == null) {
        break missingId;
      }

      id = R.id.vDottedLine;
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new ActivationCodeBinding((ScrollView) rootView, etActivationCode, hbtNext,
          hbtResendSms, tvActivationCodeTip, tvChooseActivationTitle, tvMessage, tvMessageHeader,
          tvMessageHelp, vDottedLine);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to the
    // text from lookup entry 4699.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(4699).concat(missingId));
  }
}
