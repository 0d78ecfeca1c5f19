/*
 * Gives typed access to a keypad of ten Button fields, btKey0 to btKey9, plus two ImageView
 * fields. Unlike the other bindings, inflate puts the keypad into a caller-supplied parent and
 * binds against that parent, so the parent becomes the binding's root and getRoot returns it. bind
 * looks up the twelve children in order and throws a NullPointerException naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;

import strings.StringLookup;

public final class KeypadBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent the keypad was inflated into, or whatever
   * view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btKey0;

  @NonNull
  public final Button btKey1;

  @NonNull
  public final Button btKey2;

  @NonNull
  public final Button btKey3;

  @NonNull
  public final Button btKey4;

  @NonNull
  public final Button btKey5;

  @NonNull
  public final Button btKey6;

  @NonNull
  public final Button btKey7;

  @NonNull
  public final Button btKey8;

  @NonNull
  public final Button btKey9;

  /**
   * btKeyDelete and btKeyHide are ImageView instances, not Button like btKey0 to btKey9.
   */
  @NonNull
  public final ImageView btKeyDelete;

  @NonNull
  public final ImageView btKeyHide;

  private KeypadBinding(@NonNull View rootView, @NonNull Button btKey0, @NonNull Button btKey1,
      @NonNull Button btKey2, @NonNull Button btKey3, @NonNull Button btKey4,
      @NonNull Button btKey5, @NonNull Button btKey6, @NonNull Button btKey7,
      @NonNull Button btKey8, @NonNull Button btKey9, @NonNull ImageView btKeyDelete,
      @NonNull ImageView btKeyHide) {
    this.rootView = rootView;
    this.btKey0 = btKey0;
    this.btKey1 = btKey1;
    this.btKey2 = btKey2;
    this.btKey3 = btKey3;
    this.btKey4 = btKey4;
    this.btKey5 = btKey5;
    this.btKey6 = btKey6;
    this.btKey7 = btKey7;
    this.btKey8 = btKey8;
    this.btKey9 = btKey9;
    this.btKeyDelete = btKeyDelete;
    this.btKeyHide = btKeyHide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required: the inflated views are added to it and it is then searched, so a null
    // parent has no fallback.
    if (parent == null) {
      throw new NullPointerException(StringLookup.get(3582));
    }
    // The layout is inflated straight into the parent, which then serves as the root view.
    inflater.inflate(R.layout.keypad, parent);
    // Any views parent held before are searched along with the keypad views.
    return bind(parent);
  }

  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a missing btKey5, for example, leaves id equal to
    // R.id.btKey5 when control leaves the block.
    missingId: {
      id = R.id.btKey0;
      Button btKey0 = ViewBindings.findChildViewById(rootView, id);
      if (btKey0 == null) {
        break missingId;
      }

      id = R.id.btKey1;
      Button btKey1 = ViewBindings.findChildViewById(rootView, id);
      if (btKey1 == null) {
        break missingId;
      }

      id = R.id.btKey2;
      Button btKey2 = ViewBindings.findChildViewById(rootView, id);
      if (btKey2 == null) {
        break missingId;
      }

      id = R.id.btKey3;
      Button btKey3 = ViewBindings.findChildViewById(rootView, id);
      if (btKey3 == null) {
        break missingId;
      }

      id = R.id.btKey4;
      Button btKey4 = ViewBindings.findChildViewById(rootView, id);
      if (btKey4 == null) {
        break missingId;
      }

      id = R.id.btKey5;
      Button btKey5 = ViewBindings.findChildViewById(rootView, id);
      if (btKey5 == null) {
        break missingId;
      }

      id = R.id.btKey6;
      Button btKey6 = ViewBindings.findChildViewById(rootView, id);
      if (btKey6 == null) {
        break missingId;
      }

      id = R.id.btKey7;
      Button btKey7 = ViewBindings.findChildViewById(rootView, id);
      if (btKey7 == null) {
        break missingId;
      }

      id = R.id.btKey8;
      Button btKey8 = ViewBindings.findChildViewById(rootView, id);
      if (btKey8 == null) {
        break missingId;
      }

      id = R.id.btKey9;
      Button btKey9 = ViewBindings.findChildViewById(rootView, id);
      if (btKey9 == null) {
        break missingId;
      }

      id = R.id.btKeyDelete;
      ImageView btKeyDelete = ViewBindings.findChildViewById(rootView, id);
      if (btKeyDelete == null) {
        break missingId;
      }

      id = R.id.btKeyHide;
      ImageView btKeyHide = ViewBindings.findChildViewById(rootView, id);
      if (btKeyHide == null) {
        break missingId;
      }

      // rootView is stored as given, without a cast, so any View type is accepted here.
      return new KeypadBinding(rootView, btKey0, btKey1, btKey2, btKey3, btKey4, btKey5, btKey6,
          btKey7, btKey8, btKey9, btKeyDelete, btKeyHide);
    }
    // This point is reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3581).concat(missingId));
  }
}
