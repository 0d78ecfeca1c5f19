package app.ui3;

import h6.a_2;

/**
 * Presenter base holding its host screen; start does nothing unless overridden, and stop only acts
 * on disposables.
 */
public abstract class BasePresenter implements Presenter {

    protected final a_2 disposables;
    protected final ScreenCallbacks host;

    public BasePresenter(ScreenCallbacks host) {
        this.disposables = new a_2();
        this.host = host;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.d();
    }
}
