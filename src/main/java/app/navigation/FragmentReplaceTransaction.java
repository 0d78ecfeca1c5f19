package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment in place of a container's content. replace() builds the transaction and
 * commit() runs it.
 */
public class FragmentReplaceTransaction {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final Fragment fragment;
    private final boolean addToBackStack;
    private final String tag;
    private FragmentTransaction transaction;

    public FragmentReplaceTransaction(FragmentManager fragmentManager, int containerId, Fragment fragment, boolean addToBackStack) {
        this(fragmentManager, containerId, fragment, addToBackStack, null);
    }

    public FragmentReplaceTransaction(FragmentManager fragmentManager, int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
        this.tag = tag;
    }

    /**
     * On the back stack, Back brings the container's previous content back.
     */
    public void replace() {
        transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
    }

    public void commit() {
        transaction.commit();
    }
}
