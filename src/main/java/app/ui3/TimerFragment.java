/*
 * Runs view timers that live only as long as the fragment's view. Each timer from startTimer is
 * kept in a composite disposable and disposed when the view is destroyed.
 */
package app.ui3;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import timers.ViewTimers;

public class TimerFragment extends Fragment {
    private final CompositeDisposable compositeDisposable;
    /**
     * Each startTimer call overwrites this with the latest timer; every timer is also held by
     * compositeDisposable, which onDestroyView clears.
     */
    private Disposable timerDisposable;

    public TimerFragment() {
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroyView() {
        // The latest timer is disposed explicitly, then clear disposes every timer still held, all
        // before the view goes away.
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }
        compositeDisposable.clear();
        super.onDestroyView();
    }

    protected void startTimer(View view) {
        timerDisposable = ViewTimers.start(view);
        compositeDisposable.add(timerDisposable);
    }
}
