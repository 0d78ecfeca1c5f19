/*
 * Wraps the challenge_input layout, whose root is a LinearLayout, and holds typed references to
 * its five named child views. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * resolves every child before the constructor runs. A ChallengeBinding therefore only exists once
 * all five views were found; otherwise bind throws rather than returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;
import com.db.coo.secureauthenticator.views.NoClipboardEditText;
import com.db.coo.secureauthenticator.views.keyboard.KeyboardView;

import strings.StringLookup;

public final class ChallengeBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoClipboardEditText etChallenge;

  @NonNull
  public final HapticButton hbtGenerateResponse;

  @NonNull
  public final ScrollView svChallengeContainer;

  @NonNull
  public final TextView tvChallengePrompt;

  @NonNull
  public final KeyboardView vKeyboard;

  /**
   * Private so that bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private ChallengeBinding(@NonNull LinearLayout rootView, @NonNull NoClipboardEditText etChallenge,
      @NonNull HapticButton hbtGenerateResponse, @NonNull ScrollView svChallengeContainer,
      @NonNull TextView tvChallengePrompt, @NonNull KeyboardView vKeyboard) {
    this.rootView = rootView;
    this.etChallenge = etChallenge;
    this.hbtGenerateResponse = hbtGenerateResponse;
    this.svChallengeContainer = svChallengeContainer;
    this.tvChallengePrompt = tvChallengePrompt;
    this.vKeyboard = vKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for, so the
    // layout_ attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The view is then added at most once, by the
    // explicit addView below, and bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.challenge_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeBinding bind(@NonNull View rootView) {
    // Look up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.etChallenge;
      NoClipboardEditText etChallenge = ViewBindings.findChildViewById(rootView, id);
      if (etChallenge == null) {
        break missingId;
      }

      id = R.id.hbtGenerateResponse;
      HapticButton hbtGenerateResponse = ViewBindings.findChildViewById(rootView, id);
      if (hbtGenerateResponse == null) {
        break missingId;
      }

      id = R.id.svChallengeContainer;
      ScrollView svChallengeContainer = ViewBindings.findChildViewById(rootView, id);
      if (svChallengeContainer == null) {
        break missingId;
      }

      id = R.id.tvChallengePrompt;
      TextView tvChallengePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengePrompt == null) {
        break missingId;
      }

      id = R.id.vKeyboard;
      KeyboardView vKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (vKeyboard == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a LinearLayout; any other root type ends in a
      // ClassCastException here, after all the children were found.
      return new ChallengeBinding((LinearLayout) rootView, etChallenge, hbtGenerateResponse,
          svChallengeContainer, tvChallengePrompt, vKeyboard);
    }
    // id still holds the lookup that failed. For example, if etChallenge is found but
    // hbtGenerateResponse is not, id is R.id.hbtGenerateResponse and the three later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3736).concat(missingId));
  }
}
