/*
 * Callback through which a request's outcome Status is delivered.
 */
package app.consent;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallbackInterface extends IInterface
{
	void onStatusResult(Status status);
}
