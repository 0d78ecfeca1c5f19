/*
 * Binds the home layout, which holds a drawer, a fragment frame, a background image, a navigation
 * view, a toolbar and a separate navigation-drawer layout. bind casts the root first, then finds
 * each child in order. For nav_drawer_content it hands the found view to
 * NavigationDrawerBinding.bind and keeps that nested binding instead of the raw view. The root is
 * exposed twice: as the private root and as activityHome.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;
import com.google.android.material.navigation.NavigationView;

import strings.StringLookup;

public final class HomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout activityHome;

  public final DrawerLayout drawerLayout;

  public final FrameLayout fragmentContainer;

  public final ImageView ivBgHome;

  public final NavigationDrawerBinding navDrawerContent;

  public final NavigationView navView;

  public final DbsaToolbar toolbar;

  private HomeBinding(
      ConstraintLayout rootView,
      ConstraintLayout activityHome,
      DrawerLayout drawerLayout,
      FrameLayout fragmentContainer,
      ImageView ivBgHome,
      NavigationDrawerBinding navDrawerContent,
      NavigationView navView,
      DbsaToolbar toolbar
  ) {
    this.rootView = rootView;
    this.activityHome = activityHome;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.ivBgHome = ivBgHome;
    this.navDrawerContent = navDrawerContent;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeBinding bind(View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = (DrawerLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg_home;
      ImageView ivBgHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgHome == null) {
        break missingId;
      }

      id = R.id.nav_drawer_content;
      // This view is kept untyped and is not stored itself; only the binding built from it is
      // kept.
      View navDrawerContent = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerContent == null) {
        break missingId;
      }
      // The nested bind runs before nav_view is searched, so any exception it throws propagates
      // from here and the later lookups never run.
      NavigationDrawerBinding binding_navDrawerContent = NavigationDrawerBinding.bind(navDrawerContent);

      id = R.id.nav_view;
      NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DbsaToolbar toolbar = (DbsaToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView_ is passed for both the root and activityHome, so the two fields refer to the
      // same ConstraintLayout. activityHome is never looked up by id.
      return new HomeBinding(rootView_, rootView_, drawerLayout, fragmentContainer, ivBgHome,
          binding_navDrawerContent, navView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(4722).concat(missingId));
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
