/*
 * Binds the registration layout, a ConstraintLayout root, to nine typed children. These include an
 * edit text, two buttons, a ScrollView, three text views, a plain View and a KeyboardView. Callers
 * can inflate with no parent through the one-argument overload, or with an optional parent and
 * attach flag through the three-argument one. Either way the view reaches bind, which checks all
 * nine children in declaration order. bind either builds the binding with every field set or
 * throws a NullPointerException naming the first child that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.NoClipboardEditText;
import com.db.coo.secureauthenticator.views.keyboard.KeyboardView;

import strings.StringLookup;

public final class RegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * NoClipboardEditText is a project view type; the binding stores the reference and adds no
   * behavior.
   */
  @NonNull
  public final NoClipboardEditText etRegistrationId;

  @NonNull
  public final HapticButton hbtCancel;

  @NonNull
  public final HapticButton hbtNext;

  @NonNull
  public final ScrollView svRegistrationContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageHelp;

  @NonNull
  public final TextView tvRegistrationIdTitle;

  /**
   * Declared as View, so the layout can use any view class for this id.
   */
  @NonNull
  public final View vDottedLine;

  /**
   * Same field name and type as the keyboard in the challenge and pin bindings, but each binding
   * holds its own instance from its own layout.
   */
  @NonNull
  public final KeyboardView vKeyboard;

  /**
   * Parameters follow the same order as the lookups in bind.
   */
  private RegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoClipboardEditText etRegistrationId, @NonNull HapticButton hbtCancel,
      @NonNull HapticButton hbtNext, @NonNull ScrollView svRegistrationContainer,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageHelp,
      @NonNull TextView tvRegistrationIdTitle, @NonNull View vDottedLine,
      @NonNull KeyboardView vKeyboard) {
    this.rootView = rootView;
    this.etRegistrationId = etRegistrationId;
    this.hbtCancel = hbtCancel;
    this.hbtNext = hbtNext;
    this.svRegistrationContainer = svRegistrationContainer;
    this.tvMessage = tvMessage;
    this.tvMessageHelp = tvMessageHelp;
    this.tvRegistrationIdTitle = tvRegistrationIdTitle;
    this.vDottedLine = vDottedLine;
    this.vKeyboard = vKeyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so root layout params from the XML are dropped and the caller
    // must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the flag below is the only path to addView, which keeps bind
    // working on the layout root.
    View root = inflater.inflate(R.layout.registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Nine lookups in field order. With svRegistrationContainer missing, for example, three views
    // are found, the fourth lookup breaks, and the remaining five are skipped.
    missingId: {
      id = R.id.etRegistrationId;
      NoClipboardEditText etRegistrationId = ViewBindings.findChildViewById(rootView, id);
      if (etRegistrationId == null) {
        break missingId;
      }

      id = R.id.hbtCancel;
      HapticButton hbtCancel = ViewBindings.findChildViewById(rootView, id);
      if (hbtCancel == null) {
        break missingId;
      }

      id = R.id.hbtNext;
      HapticButton hbtNext = ViewBindings.findChildViewById(rootView, id);
      if (hbtNext == null) {
        break missingId;
      }

      id = R.id.svRegistrationContainer;
      ScrollView svRegistrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (svRegistrationContainer == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageHelp;
      TextView tvMessageHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageHelp == null) {
        break missingId;
      }

      id = R.id.tvRegistrationIdTitle;
      TextView tvRegistrationIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationIdTitle == null) {
        break missingId;
      }

      id = R.id.vDottedLine;
      View vDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (vDottedLine == null) {
        break missingId;
      }

      id = R.id.vKeyboard;
      KeyboardView vKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboard == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new RegistrationBinding((ConstraintLayout) rootView, etRegistrationId, hbtCancel,
          hbtNext, svRegistrationContainer, tvMessage, tvMessageHelp, tvRegistrationIdTitle,
          vDottedLine, vKeyboard);
    }
    // Only a break reaches here, so id is the failed lookup and its full resource name is appended
    // to the looked-up prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3669).concat(missingId));
  }
}
