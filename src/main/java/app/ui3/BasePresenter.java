package app.ui3;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Presenter base holding its host screen; start does nothing unless overridden, and stop only acts
 * on disposables.
 */
public abstract class BasePresenter implements Presenter {

    protected final CompositeDisposable disposables;
    protected final ScreenCallbacks host;

    public BasePresenter(ScreenCallbacks host) {
        this.disposables = new CompositeDisposable();
        this.host = host;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }
}
