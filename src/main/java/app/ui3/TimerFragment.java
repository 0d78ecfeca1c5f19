package app.ui3;

import android.view.View;

import androidx.fragment.app.Fragment;

import h6.a_2;
import h6.b_2;

import timers.ViewTimers;

public class TimerFragment extends Fragment {
    private final a_2 compositeDisposable;
    /**
     * Each startTimer call overwrites this, so d3 only reaches the latest timer; earlier ones are
     * still held by compositeDisposable.
     */
    private b_2 timerDisposable;

    public TimerFragment() {
        this.compositeDisposable = new a_2();
    }

    @Override
    public void d3() {
        if (timerDisposable != null) {
            if (!timerDisposable.i()) {
                timerDisposable.e();
            }
        }
        super.d3();
    }

    protected void startTimer(View view) {
        timerDisposable = ViewTimers.start(view);
        compositeDisposable.a(timerDisposable);
    }
}
