package app.ui3;

import android.os.Bundle;
import android.view.View;

import app.ui4.FragmentDialogs;

public abstract class BaseActivity<P extends Presenter> extends app.ui.base.BaseActivity implements ScreenCallbacks {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, so presenter is null before that; a screen without a
        // presenter leaves it null.
        presenter = createPresenter();
    }

    /**
     * Implementations are responsible for creating a presenter instance.
     */
    protected abstract P createPresenter();

    protected void attachToolbar(View toolbar) {
        addViewSubscription(toolbar);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; a screen whose presenter was never created has none to stop.
        FragmentDialogs.dismissProgressDialog(this);
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }
}
