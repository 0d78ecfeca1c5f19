package app.ui3;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Presenter base holding its host screen; start does nothing unless overridden, and stop only acts
 * on disposables.
 */
public abstract class BasePresenter<V extends ScreenCallbacks> implements Presenter {

    public final CompositeDisposable disposables;
    public final V host;

    public BasePresenter(V host) {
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

    /**
     * Progress while work runs, and the end of a restored session once the framework is up again.
     */
    public interface ViewCallbacks {

        void showProgress();

        void hideProgress();

        void clearSessionRestored();
    }
}
