/*
 * Feature constants with their versions. ConsentClient requires USER_CONSENT for its call, and
 * ConsentGmsClient reports ALL_FEATURES as the client's API features.
 */
package app.consent;

import strings.StringLookup;

import com.google.android.gms.common.Feature;

public abstract class ConsentScopes
{
	public static final Feature PRIMARY_FEATURE = new Feature(StringLookup.lookup(579), 2L);
	public static final Feature SMS_CODE_BROWSER = new Feature("sms_code_browser", 2L);
	public static final Feature SMS_RETRIEVE = new Feature("sms_retrieve", 1L);
	public static final Feature USER_CONSENT = new Feature("user_consent", 3L);

	public static final Feature[] ALL_FEATURES = new Feature[] {PRIMARY_FEATURE, SMS_CODE_BROWSER, SMS_RETRIEVE, USER_CONSENT};
}
