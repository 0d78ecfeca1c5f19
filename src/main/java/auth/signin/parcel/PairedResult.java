package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.O_2;

/**
 * The fields are written with ids 1 to 3, which must match PairedResultCreator.
 */
public final class PairedResult extends f4.a_2
{
   public static final Parcelable.Creator<PairedResult> CREATOR = new PairedResultCreator();
   final int code;
   private final b4.a_2 first;
   private final O_2 second;
   PairedResult(int state, b4.a_2 first, O_2 second)
   {
      this.code = state;
      this.first = first;
      this.second = second;
   }

   /**
    * This is null when the parcel lacked field 2.
    */
   public final b4.a_2 getFirst()
   {
      return this.first;
   }

   /**
    * This is null when the parcel lacked field 3.
    */
   public final O_2 getSecond()
   {
      return this.second;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags)
   {
      int header = f4.c_2.a(dest);
      f4.c_2.f(dest, 1, this.code);
      f4.c_2.i(dest, 2, this.first, flags, false);
      f4.c_2.i(dest, 3, this.second, flags, false);
      f4.c_2.b(dest, header);
   }
}
