package app.ui4;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import dialog.ProgressDialogFragment;

import strings.StringLookup;

public abstract class FragmentDialogs
{
   /**
    * Any dialog already shown under the tag is dismissed first, so only one is shown. A null
    * activity does nothing.
    */
   public static void showProgressDialog(final AppCompatActivity ac)
   {
      if (ac != null)
      {
         final String pdTag = StringLookup.get(2725);

         DialogFragment pd = (ProgressDialogFragment) ac.getSupportFragmentManager().findFragmentByTag(pdTag);   // search a fragment with the same tag
         if (pd != null)
            pd.dismissAllowingStateLoss();   // dismiss the fragment that was found

         pd = ProgressDialogFragment.newInstance();  // create a new fragment for displaying
         pd.setCancelable(false); // user can't close it

         pd.show(ac.getSupportFragmentManager(), pdTag); // show the new fragment under the same tag
      }
   }

   public static void dismissProgressDialog(final AppCompatActivity ac)
   {
      // If the activity is null or no fragment is found, nothing happens.
      if (ac != null)
      {
         final DialogFragment pd = (ProgressDialogFragment) ac.getSupportFragmentManager().findFragmentByTag(StringLookup.get(2725));
         if (pd != null)
            pd.dismissAllowingStateLoss();  // dismiss the fragment that was found
      }
   }
}
