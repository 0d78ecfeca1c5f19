/*
 * Puts a fragment into a container of the given activity. An empty container gets a plain add with
 * tag str. An occupied one goes through FragmentReplaceTransaction with the same container,
 * fragment and tag.
 */
package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.navigation.FragmentReplaceTransaction;

public abstract class FragmentUtils {

    public static void replaceFragment(Fragment fragment, AppCompatActivity activity, int i, String str) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentById(i) == null) {
            fragmentManager.beginTransaction().add(i, fragment, str).commit();
            return;
        }
        FragmentReplaceTransaction transaction = new FragmentReplaceTransaction(fragmentManager, i, fragment, true, str);
        transaction.replace();
        transaction.commit();
    }
}
