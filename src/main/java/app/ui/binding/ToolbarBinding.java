/*
 * Binds the toolbar layout: a logo image, a menu image and the container around it, plus three
 * title text views, two for separate lines and one for a single-line title. inflate adds the
 * layout's views straight into a required parent and binds that parent, so getRoot returns the
 * very parent passed in. bind finds the six children in order and throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.coo.secureauthenticator.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringLookup;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Typed as plain View because inflate binds whatever parent ViewGroup the caller passes rather
   * than a root of its own.
   */
  private final View rootView;

  public final ImageView ivToolbarLogo;

  public final ImageView ivToolbarMenu;

  public final LinearLayout llIvMenuContainer;

  public final TextView tvToolbarFirstLine;

  public final TextView tvToolbarSecondLine;

  public final TextView tvToolbarSingleLineTitle;

  private ToolbarBinding(View rootView, ImageView ivToolbarLogo,
      ImageView ivToolbarMenu, LinearLayout llIvMenuContainer,
      TextView tvToolbarFirstLine, TextView tvToolbarSecondLine,
      TextView tvToolbarSingleLineTitle) {
    this.rootView = rootView;
    this.ivToolbarLogo = ivToolbarLogo;
    this.ivToolbarMenu = ivToolbarMenu;
    this.llIvMenuContainer = llIvMenuContainer;
    this.tvToolbarFirstLine = tvToolbarFirstLine;
    this.tvToolbarSecondLine = tvToolbarSecondLine;
    this.tvToolbarSingleLineTitle = tvToolbarSingleLineTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The layout is added into parent, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException(StringLookup.get(3587));
    }
    // The two-argument inflate attaches the content to the non-null parent, which is why parent
    // itself is passed to bind next.
    inflater.inflate(R.layout.dbsa_toolbar, parent);
    return bind(parent);
  }

  public static ToolbarBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in field order; if both the menu image and the container are missing, the error
    // names iv_toolbar_menu because it is checked first.
    missingId: {
      id = R.id.iv_toolbar_logo;
      ImageView ivToolbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLogo == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_menu;
      ImageView ivToolbarMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMenu == null) {
        break missingId;
      }

      id = R.id.ll_iv_menu_container;
      LinearLayout llIvMenuContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llIvMenuContainer == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_first_line;
      TextView tvToolbarFirstLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarFirstLine == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_second_line;
      TextView tvToolbarSecondLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSecondLine == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_single_line_title;
      TextView tvToolbarSingleLineTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSingleLineTitle == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View that contains these six children is
      // accepted as the root.
      return new ToolbarBinding(rootView, ivToolbarLogo, ivToolbarMenu, llIvMenuContainer,
          tvToolbarFirstLine, tvToolbarSecondLine, tvToolbarSingleLineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3586).concat(missingId));
  }
}
