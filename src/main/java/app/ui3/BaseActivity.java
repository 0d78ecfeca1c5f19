package app.ui3;

import android.os.Bundle;

import app.ui4.FragmentDialogs;

public abstract class BaseActivity extends app.ui.base.BaseActivity implements ScreenCallbacks {

    protected Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after super.onCreate, so presenter is null before that and createPresenter
        // must not return null.
        presenter = createPresenter();
    }

    /**
     * Implementations are responsible for creating a presenter instance.
     */
    protected abstract Presenter createPresenter();

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; presenter.stop is called without a null check.
        FragmentDialogs.dismissProgressDialog(this);
        presenter.stop();
        super.onDestroy();
    }
}
