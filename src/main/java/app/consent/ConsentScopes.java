package app.consent;

import strings.StringLookup;

public abstract class ConsentScopes
{
	public static final b4.c_2 PRIMARY_FEATURE = new b4.c_2(StringLookup.lookup(579), 2L);
	public static final b4.c_2 SMS_CODE_BROWSER = new b4.c_2("sms_code_browser", 2L);
	public static final b4.c_2 SMS_RETRIEVE = new b4.c_2("sms_retrieve", 1L);
	public static final b4.c_2 USER_CONSENT = new b4.c_2("user_consent", 3L);

	/**
	 * ConsentGmsClient.u returns this same array, so writing into it affects every caller.
	 */
	public static final b4.c_2[] ALL_FEATURES = new b4.c_2[] {PRIMARY_FEATURE, SMS_CODE_BROWSER, SMS_RETRIEVE, USER_CONSENT};
}
