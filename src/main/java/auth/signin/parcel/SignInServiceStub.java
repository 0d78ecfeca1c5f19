/*
 * Receiving side of the Binder interface. It unpacks incoming transactions by code, and subclasses
 * implement deliverResult to receive PairedResult values. dispatchTransaction reads each
 * transaction's arguments in a fixed order and checks that nothing is left. For the codes it
 * handles it writes a no-exception marker to the reply and returns true. Unhandled codes return
 * false.
 */
package auth.signin.parcel;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import strings.StringLookup;

import app.consent.BinderStub;
import app.consent.TokenResult;
import com.google.android.gms.common.ConnectionResult;

public abstract class SignInServiceStub extends BinderStub implements SignInService
{
   public SignInServiceStub()
   {
      super(StringLookup.get(268));
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel in, Parcel parcel, int destination)
   {
      // Each case reads its parcelables in the order the sender wrote them. Code 3 reads a
      // ConnectionResult and then a SignInResult, and code 7 reads a Status and then an account.
      switch (code)
      {
         case 3:
            ConnectionResult connectionResult = (ConnectionResult) TokenResult.readParcelable(in, ConnectionResult.CREATOR);
            SignInResult signInResult = (SignInResult) TokenResult.readParcelable(in, SignInResult.CREATOR);
            TokenResult.finishRead(in);
            break;
         case 4:
            Status status = (Status) TokenResult.readParcelable(in, Status.CREATOR);
            TokenResult.finishRead(in);
            break;
         case 6:
            Status builder = (Status) TokenResult.readParcelable(in, Status.CREATOR);
            TokenResult.finishRead(in);
            break;
         case 7:
            Status ms = (Status) TokenResult.readParcelable(in, Status.CREATOR);
            GoogleSignInAccount account = (GoogleSignInAccount) TokenResult.readParcelable(in, GoogleSignInAccount.CREATOR);
            TokenResult.finishRead(in);
            break;
         case 8:
            PairedResult result = (PairedResult) TokenResult.readParcelable(in, PairedResult.CREATOR);
            TokenResult.finishRead(in);
            // Code 8 is the only case that passes its value on, and it does so after finishRead
            // has checked the input.
            this.deliverResult(result);
            break;
         case 9:
            TokenListResult tops = (TokenListResult) TokenResult.readParcelable(in, TokenListResult.CREATOR);
            TokenResult.finishRead(in);
            break;
         default:
            // False reports the code as not handled, and nothing goes into the reply.
            return false;
      }

      // Written only after a case has run, so the caller sees a clean reply.
      parcel.writeNoException();
      return true;
   }
}
