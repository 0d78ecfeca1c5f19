/*
 * Callback through which a binder transaction hands back a PairedResult.
 */
package auth.signin.parcel;

import android.os.IInterface;

public interface SignInService extends IInterface
{
   void deliverResult(PairedResult result);
}
