/*
 * Binds the navigation drawer layout: bind takes its inflated root, looks up fifteen child views
 * by resource id in a fixed order, wraps the four divider views in DividerBinding, and returns an
 * object whose public final fields give typed access to each. The root must be a ScrollView,
 * because it is cast just before construction. If any lookup returns null, bind stops at that id
 * and throws a NullPointerException naming it, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.NavigationDrawerItem;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import strings.StringLookup;

public final class NavigationDrawerBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return the concrete type and callers need no cast.
   */
  private final ScrollView rootView;

  public final NavigationDrawerItem navigationAbout;

  public final NavigationDrawerItem navigationActivateNewToken;

  public final NavigationDrawerItem navigationActivatedTokens;

  /**
   * Each divider is held as a DividerBinding wrapper, not as the raw view; call getRoot on it to
   * reach the divider view itself.
   */
  public final DividerBinding navigationActivatedTokensDivider;

  public final NavigationDrawerItem navigationBiometrySettings;

  public final DividerBinding navigationBiometrySettingsDivider;

  public final NavigationDrawerItem navigationChangePin;

  public final DividerBinding navigationChangePinDivider;

  public final NavigationDrawerItem navigationHelpContact;

  public final NavigationDrawerItem navigationImprint;

  public final NavigationDrawerItem navigationLanguage;

  public final DividerBinding navigationLanguageDivider;

  public final NavigationDrawerItem navigationPrivacy;

  public final NavigationDrawerItem navigationPushSettings;

  public final NavigationDrawerItem navigationTermsConditions;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private NavigationDrawerBinding(ScrollView rootView,
      NavigationDrawerItem navigationAbout,
      NavigationDrawerItem navigationActivateNewToken,
      NavigationDrawerItem navigationActivatedTokens,
      DividerBinding navigationActivatedTokensDivider,
      NavigationDrawerItem navigationBiometrySettings,
      DividerBinding navigationBiometrySettingsDivider,
      NavigationDrawerItem navigationChangePin,
      DividerBinding navigationChangePinDivider,
      NavigationDrawerItem navigationHelpContact,
      NavigationDrawerItem navigationImprint,
      NavigationDrawerItem navigationLanguage,
      DividerBinding navigationLanguageDivider,
      NavigationDrawerItem navigationPrivacy,
      NavigationDrawerItem navigationPushSettings,
      NavigationDrawerItem navigationTermsConditions) {
    this.rootView = rootView;
    this.navigationAbout = navigationAbout;
    this.navigationActivateNewToken = navigationActivateNewToken;
    this.navigationActivatedTokens = navigationActivatedTokens;
    this.navigationActivatedTokensDivider = navigationActivatedTokensDivider;
    this.navigationBiometrySettings = navigationBiometrySettings;
    this.navigationBiometrySettingsDivider = navigationBiometrySettingsDivider;
    this.navigationChangePin = navigationChangePin;
    this.navigationChangePinDivider = navigationChangePinDivider;
    this.navigationHelpContact = navigationHelpContact;
    this.navigationImprint = navigationImprint;
    this.navigationLanguage = navigationLanguage;
    this.navigationLanguageDivider = navigationLanguageDivider;
    this.navigationPrivacy = navigationPrivacy;
    this.navigationPushSettings = navigationPushSettings;
    this.navigationTermsConditions = navigationTermsConditions;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each step sets id, looks the view up under rootView, and breaks out of the labeled block on
   * null. The order of the steps decides which id is reported when several are missing: with both
   * navigation_about and navigation_imprint absent, only navigation_about is named.
   */
  public static NavigationDrawerBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // A break is the only way to the error path after this block; reaching the return inside it
    // ends the method normally.
    missingId: {
      id = R.id.navigation_about;
      // The cast assumes the view with this id is a NavigationDrawerItem; a view of another type
      // raises ClassCastException instead of the missing-view error.
      NavigationDrawerItem navigationAbout = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationAbout == null) {
        break missingId;
      }

      id = R.id.navigation_activate_new_token;
      NavigationDrawerItem navigationActivateNewToken = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationActivateNewToken == null) {
        break missingId;
      }

      id = R.id.navigation_activated_tokens;
      NavigationDrawerItem navigationActivatedTokens = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationActivatedTokens == null) {
        break missingId;
      }

      id = R.id.navigation_activated_tokens_divider;
      // Divider views are fetched as plain View because they are wrapped below rather than cast.
      View navigationActivatedTokensDivider = ViewBindings.findChildViewById(rootView, id);
      if (navigationActivatedTokensDivider == null) {
        break missingId;
      }
      // The null check above means DividerBinding.bind always gets a non-null view here, so its
      // own null check never fires on this path.
      DividerBinding binding_navigationActivatedTokensDivider = DividerBinding.bind(navigationActivatedTokensDivider);

      id = R.id.navigation_biometry_settings;
      NavigationDrawerItem navigationBiometrySettings = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationBiometrySettings == null) {
        break missingId;
      }

      id = R.id.navigation_biometry_settings_divider;
      View navigationBiometrySettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (navigationBiometrySettingsDivider == null) {
        break missingId;
      }
      DividerBinding binding_navigationBiometrySettingsDivider = DividerBinding.bind(navigationBiometrySettingsDivider);

      id = R.id.navigation_change_pin;
      NavigationDrawerItem navigationChangePin = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationChangePin == null) {
        break missingId;
      }

      id = R.id.navigation_change_pin_divider;
      View navigationChangePinDivider = ViewBindings.findChildViewById(rootView, id);
      if (navigationChangePinDivider == null) {
        break missingId;
      }
      DividerBinding binding_navigationChangePinDivider = DividerBinding.bind(navigationChangePinDivider);

      id = R.id.navigation_help_contact;
      NavigationDrawerItem navigationHelpContact = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationHelpContact == null) {
        break missingId;
      }

      id = R.id.navigation_imprint;
      NavigationDrawerItem navigationImprint = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationImprint == null) {
        break missingId;
      }

      id = R.id.navigation_language;
      NavigationDrawerItem navigationLanguage = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationLanguage == null) {
        break missingId;
      }

      id = R.id.navigation_language_divider;
      View navigationLanguageDivider = ViewBindings.findChildViewById(rootView, id);
      if (navigationLanguageDivider == null) {
        break missingId;
      }
      DividerBinding binding_navigationLanguageDivider = DividerBinding.bind(navigationLanguageDivider);

      id = R.id.navigation_privacy;
      NavigationDrawerItem navigationPrivacy = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationPrivacy == null) {
        break missingId;
      }

      id = R.id.navigation_push_settings;
      NavigationDrawerItem navigationPushSettings = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationPushSettings == null) {
        break missingId;
      }

      id = R.id.navigation_terms_conditions;
      NavigationDrawerItem navigationTermsConditions = (NavigationDrawerItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationTermsConditions == null) {
        break missingId;
      }

      // rootView is cast only after all lookups, so a root of the wrong type shows up only once
      // every child has been found.
      return new NavigationDrawerBinding((ScrollView) rootView, navigationAbout,
          navigationActivateNewToken, navigationActivatedTokens,
          binding_navigationActivatedTokensDivider, navigationBiometrySettings,
          binding_navigationBiometrySettingsDivider, navigationChangePin,
          binding_navigationChangePinDivider, navigationHelpContact, navigationImprint,
          navigationLanguage, binding_navigationLanguageDivider, navigationPrivacy,
          navigationPushSettings, navigationTermsConditions);
    }
    // getResourceName turns the int id back into its full package:type/entry name, ending for
    // example in id/navigation_imprint when that item is missing, and the name is appended to the
    // looked-up message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get(3645).concat(missingId));
  }
}
