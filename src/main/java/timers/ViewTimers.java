package timers;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Moves accessibility focus to a view shortly after it is shown, so a screen reader starts on
 * the screen's title. Disposing the result before the delay cancels it.
 */
public final class ViewTimers {

    private static final long FOCUS_DELAY_MS = 500;

    private ViewTimers() {
    }

    public static Disposable start(View view) {
        return Completable.timer(FOCUS_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
    }
}
