package base;

import app.ui3.Presenter;

/**
 * Base for screens that may do without a presenter: they override only inflateBinding, and
 * createPresenter where they have one.
 */
public abstract class BaseActivity extends app.ui3.BaseActivity<Presenter> {

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
