/*
 * Wraps one divider view as a ViewBinding so other bindings can hold it as a typed field; bind
 * looks up no children and only rejects a null root.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import strings.StringLookup;

public final class DividerBinding implements ViewBinding {
  private final View rootView;

  private DividerBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DividerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringLookup.get(3629));
    }

    return new DividerBinding(rootView);
  }
}
