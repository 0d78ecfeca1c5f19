package auth.signin.parcel;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import strings.StringLookup;

/**
 * The arguments must be read in the same order the caller wrote them.
 */
public abstract class SignInServiceStub extends r4.b_2 implements SignInService
{
   public SignInServiceStub()
   {
      super(StringLookup.get(268));
   }

   @Override
   protected final boolean w(int code, Parcel in, Parcel parcel, int destination)
   {
      // Codes 3, 4, 6, 7 and 9 are read and then dropped; only code 8 reaches deliverResult.
      switch (code)
      {
         case 3:
            b4.a_2 connectionResult = (b4.a_2) r4.c_2.a(in, b4.a_2.CREATOR);
            SignInResult signInResult = (SignInResult) r4.c_2.a(in, SignInResult.CREATOR);
            r4.c_2.b(in);
            break;
         case 4:
            Status status = (Status) r4.c_2.a(in, Status.CREATOR);
            r4.c_2.b(in);
            break;
         case 6:
            Status builder = (Status) r4.c_2.a(in, Status.CREATOR);
            r4.c_2.b(in);
            break;
         case 7:
            Status ms = (Status) r4.c_2.a(in, Status.CREATOR);
            GoogleSignInAccount account = (GoogleSignInAccount) r4.c_2.a(in, GoogleSignInAccount.CREATOR);
            r4.c_2.b(in);
            break;
         case 8:
            PairedResult result = (PairedResult) r4.c_2.a(in, PairedResult.CREATOR);
            r4.c_2.b(in);
            this.deliverResult(result);
            break;
         case 9:
            TokenListResult tops = (TokenListResult) r4.c_2.a(in, TokenListResult.CREATOR);
            r4.c_2.b(in);
            break;
         // Unknown codes return false with no reply written.
         default:
            return false;
      }

      // Every handled code writes a no-exception reply.
      parcel.writeNoException();
      return true;
   }
}
