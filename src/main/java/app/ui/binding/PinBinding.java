/*
 * Binds the pin layout, whose root is a FrameLayout, to seven typed child views. These include a
 * PinEditText, a KeyboardView and two image views. inflate turns R.layout.pin into a view and then
 * calls bind. bind looks the children up in field order and builds the binding only when all seven
 * are present. getRoot returns the root typed as FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.PinEditText;
import com.db.coo.secureauthenticator.views.TopCropImageView;
import com.db.coo.secureauthenticator.views.keyboard.KeyboardView;

import strings.StringLookup;

public final class PinBinding implements ViewBinding {
  /**
   * FrameLayout here, unlike the ConstraintLayout roots of most other bindings, so getRoot hands
   * back a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PinEditText etPin;

  @NonNull
  public final HapticButton hbtFingerprint;

  /**
   * ivAlpha and tcivBackground are separate fields with different view types, ImageView and
   * TopCropImageView, and each must have its own id in the layout.
   */
  @NonNull
  public final ImageView ivAlpha;

  @NonNull
  public final TopCropImageView tcivBackground;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final KeyboardView vKeyboard;

  /**
   * Every argument was found by bind before this runs; the constructor does no checks of its own.
   */
  private PinBinding(@NonNull FrameLayout rootView, @NonNull PinEditText etPin,
      @NonNull HapticButton hbtFingerprint, @NonNull ImageView ivAlpha,
      @NonNull TopCropImageView tcivBackground, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull KeyboardView vKeyboard) {
    this.rootView = rootView;
    this.etPin = etPin;
    this.hbtFingerprint = hbtFingerprint;
    this.ivAlpha = ivAlpha;
    this.tcivBackground = tcivBackground;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vKeyboard = vKeyboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards only when asked, so bind
    // receives the FrameLayout root.
    View root = inflater.inflate(R.layout.pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    // Seven lookups, etPin first and vKeyboard last. If tvTitle were missing, the first five would
    // be found, the break would come at the sixth and vKeyboard would never be searched.
    missingId: {
      id = R.id.etPin;
      PinEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.hbtFingerprint;
      HapticButton hbtFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (hbtFingerprint == null) {
        break missingId;
      }

      id = R.id.ivAlpha;
      ImageView ivAlpha = ViewBindings.findChildViewById(rootView, id);
      if (ivAlpha == null) {
        break missingId;
      }

      id = R.id.tcivBackground;
      TopCropImageView tcivBackground = ViewBindings.findChildViewById(rootView, id);
      if (tcivBackground == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vKeyboard;
      KeyboardView vKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboard == null) {
        break missingId;
      }

      // The cast succeeds only if the root really is a FrameLayout; otherwise ClassCastException
      // is thrown here.
      return new PinBinding((FrameLayout) rootView, etPin, hbtFingerprint, ivAlpha, tcivBackground,
          tvSubtitle, tvTitle, vKeyboard);
    }
    // id at this point is the lookup that returned null, so the exception names exactly one child
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3717).concat(missingId));
  }
}
