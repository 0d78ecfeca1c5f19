package mvp;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import app.error.DefaultErrorType;
import app.ui3.Presenter;

/**
 * Base for screens typed by their binding and presenter. The binding comes from createBinding.
 */
public abstract class BaseActivity<B extends ViewBinding, P extends Presenter> extends app.ui3.BaseActivity<P> {

    protected abstract B createBinding();

    @Override
    protected ViewBinding inflateBinding() {
        return createBinding();
    }

    /**
     * The shared toolbar setup, which a screen with its own action bar replaces.
     */
    protected void setupActionBar() {
        super.setupToolbar();
    }

    @Override
    protected void setupToolbar() {
        setupActionBar();
    }

    protected void setupToolbar(View toolbar) {
        addViewSubscription(toolbar);
    }

    protected FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    protected void navigateHome() {
        openHome();
    }

    /**
     * Stacked over the screen's content, so Back returns to it.
     */
    protected void showTransactionDetail(Fragment fragment) {
        replaceFragment(fragment);
    }

    public void showGenericError() {
        showError(new DefaultErrorType());
    }
}
