/*
 * Non-cancelable full-screen dialog that plays a sequence of validation animation steps. Callers
 * queue AnimationStep values from any thread. A loop on an RxJava io thread waits on a lock
 * condition until a step is queued and the previous step has finished, then posts the step's UI
 * work to the main thread. Each step sets its own duration, and a StepCompleter calls
 * onAnimationFinished after that delay, which clears the running flag and wakes the loop. An END
 * step stops the loop and notifies the DialogListener.
 */
package validation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.db.coo.secureauthenticator.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.ui.binding.TransactionValidationAnimationBinding;
import logging.ErrorLogger;

import strings.StringLookup;

public class ValidationAnimationFragment extends DialogFragment {
    /**
     * The queue and currentAnimationRunning are read and changed only while holding lock.
     */
    private final ArrayList<AnimationStep> pendingAnimationSteps = new ArrayList<>();
    private final Lock lock = new ReentrantLock();
    /**
     * Signalled when a step is added and when a running step finishes.
     */
    private final Condition waitForNextAnimation = lock.newCondition();
    private AnimationDialog animationDialog;
    /**
     * True from the moment the loop takes a step until its StepCompleter fires, which keeps steps
     * from overlapping.
     */
    private boolean currentAnimationRunning;
    private Disposable animationDisposable;
    private DialogListener dialogListener;

    private String signatureText;
    private String messageText;

    private static void runAnimationSteps(ValidationAnimationFragment.AnimationDialog animationDialog) {
        animationDialog.runSteps();
    }

    /**
     * Marked non-cancelable so back presses and outside taps cannot dismiss it.
     */
    public static ValidationAnimationFragment newInstance() {
        ValidationAnimationFragment fragment = new ValidationAnimationFragment();
        fragment.setArguments(new Bundle());
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Steps are appended and later taken from the front, so they play in the order they were
     * queued.
     */
    private void enqueueStep(AnimationStep step) {
        lock.lock();
        try {
            pendingAnimationSteps.add(step);
            waitForNextAnimation.signal();
        } finally {
            lock.unlock();
        }
    }

    private void onAnimationFinished() {
        lock.lock();
        try {
            currentAnimationRunning = false;
            waitForNextAnimation.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Disposes the loop subscription and clears the running flag; queued steps are kept.
     */
    public void cancelAnimation() {
        animationDisposable.dispose();
        lock.lock();
        try {
            currentAnimationRunning = false;
        } finally {
            lock.unlock();
        }
    }

    public void endAnimation() {
        enqueueStep(AnimationStep.END);
    }

    /**
     * The message is stored before queueing so FailureStep can read it on the main thread. END_NOK
     * goes in before END, so the failure step plays in full before the loop ends.
     */
    public void showError(String message) {
        this.messageText = message;
        enqueueStep(AnimationStep.END_NOK);
        endAnimation();
    }

    public void showSuccess() {
        enqueueStep(AnimationStep.END_OK);
        endAnimation();
    }

    public void showNetworking() {
        enqueueStep(AnimationStep.DISPLAY_NETWORKING);
    }

    /**
     * Stored before queueing; fadeInSignature skips the text when it is null.
     */
    public void showSignature(String signatureText) {
        this.signatureText = signatureText;
        enqueueStep(AnimationStep.DISPLAY_SIGNATURE);
    }

    public void showSigning() {
        enqueueStep(AnimationStep.DISPLAY_SIGNING);
    }

    /**
     * runSteps blocks in await until steps arrive, tying up the thread it runs on for the whole
     * loop. The handle is kept so reset and cancelAnimation can call dispose() on it.
     */
    public void startAnimationLoop() {
        // Requires onCreateDialog to have created the dialog first; otherwise requireNonNull
        // throws.
        AnimationDialog animationDialog = this.animationDialog;
        Objects.requireNonNull(animationDialog);
        animationDisposable = Completable.fromAction(() -> ValidationAnimationFragment.runAnimationSteps(animationDialog))
                                        .subscribeOn(Schedulers.io())
                                        .subscribe();
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Clears both the flag and the queue; no loop runs again until startAnimationLoop is called.
     */
    public void reset() {
        animationDisposable.dispose();
        lock.lock();
        try {
            currentAnimationRunning = false;
            pendingAnimationSteps.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The field must be assigned before startAnimationLoop, which reads it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        animationDialog = new AnimationDialog(getActivity());
        startAnimationLoop();
        return animationDialog;
    }

    @Override
    public void onDestroyView() {
        // Null when onCreateDialog never ran.
        if (animationDisposable != null) {
            animationDisposable.dispose();
        }
        super.onDestroyView();
    }

    enum AnimationStep {
        DISPLAY_SIGNING,
        DISPLAY_SIGNATURE,
        DISPLAY_NETWORKING,
        END,
        END_OK,
        END_NOK,
    }

    public interface DialogListener {
        void onAnimationEnd();
    }

    private class AnimationDialog extends Dialog {
        /**
         * Passed as the step count to CircleProgressDrawable.start, giving 7.2 degrees per tick.
         */
        private static final int PROGRESS_CIRCLE_ANIMATION_LENGTH = 2000;
        /**
         * Every step class here overwrites this in execute, so it applies only to a phase that
         * does not.
         */
        private static final int DEFAULT_ANIMATION_LENGTH = 1750;

        /**
         * These three fields hold what the latest step set up. SignatureStep, SuccessStep and
         * FailureStep first act on the progress view the previous step left here, so step order
         * decides which ring is marked.
         */
        private CircleProgressDrawable currentProgressBar;
        private ImageView currentStepImageView;

        private View currentProgressView;

        private ImageView successEndingImageView;
        private ImageView failureEndingImageView;
        private ImageView signingImageView;
        private ImageView networkingImageView;
        private TextView errorMessageTextView;
        private TextView signatureTextView;

        private View signingProgress;
        private View networkingProgress;
        private View unusedProgress;

        /**
         * Read and written only on the loop thread; set by an END step or an interrupt.
         */
        private boolean finish = false;

        AnimationDialog(Context context) {
            super(context, android.R.style.Theme);
        }

        /**
         * Wait for AnimationSteps and runs them. Avoids running animations in parallel.
         */
        private void runSteps() {
            // The loop holds the lock only while waiting and taking a step, because await releases
            // it. Display steps are merely posted to the main thread, so other threads can queue
            // steps while an animation plays.
            finish = false;
            while (!finish) {
                lock.lock();
                try {
                    // Looping rechecks both conditions, since a signal may mean only one of them
                    // changed, or may be spurious.
                    while (currentAnimationRunning || pendingAnimationSteps.isEmpty()) {
                        waitForNextAnimation.await();
                    }
                    currentAnimationRunning = true;
                    AnimationStep step = pendingAnimationSteps.remove(0);
                    dispatchStep(step);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop; the interrupt status is restored before logging.
                    finish = true;
                    Thread.currentThread().interrupt();
                    ErrorLogger.log(e, StringLookup.get(5323));
                } finally {
                    lock.unlock();
                }
            }
        }

        private void setStepBackground(View view, int backgroundResource) {
            view.setBackgroundResource(backgroundResource);
        }

        /**
         * Only stops the ticking; the drawable stays as the view's background until
         * setStepBackground replaces it.
         */
        private void stopProgressBar() {
            if (currentProgressBar != null) {
                currentProgressBar.stop();
            }
        }

        /**
         * Freezes the spinner, then swaps the previous step's progress background for the failure
         * drawable.
         */
        private void applyFailureBackground() {
            stopProgressBar();
            setStepBackground(currentProgressView, R.drawable.fragment_transaction_validation_step_result_nok_background);
        }

        private void applySuccessBackground() {
            stopProgressBar();
            setStepBackground(currentProgressView, R.drawable.fragment_transaction_validation_step_result_ok_background);
        }

        private void dispatchStep(AnimationStep step) {
            switch (step) {
                case DISPLAY_SIGNING:
                    showSigningStep();
                    break;
                case DISPLAY_SIGNATURE:
                    showSignatureStep();
                    break;
                case DISPLAY_NETWORKING:
                    showNetworkingStep();
                    break;
                case END_OK:
                    showSuccessStep();
                    break;
                case END_NOK:
                    showFailure();
                    break;
                case END:
                    // No display work is posted for END; onAnimationEnd runs on the loop thread
                    // while the lock is still held.
                    finish = true;
                    if (dialogListener != null) {
                        dialogListener.onAnimationEnd();
                    }
                    break;
            }
        }

        private void showFailure() {
            // Each step gets a fresh phase object, which a new StepRunner executes on the main
            // thread.
            AnimationPhase step = new FailureStep();
            new StepRunner().schedule(step);
        }

        private void showNetworkingStep() {
            AnimationPhase step = new NetworkingStep();
            new StepRunner().schedule(step);
        }

        private void showSignatureStep() {
            AnimationPhase step = new SignatureStep();
            new StepRunner().schedule(step);
        }

        /**
         * Does nothing when no signature text was supplied; otherwise the text fades to full alpha
         * over the given duration.
         */
        private void fadeInSignature(int animationDuration) {
            if (signatureText != null) {
                signatureTextView.setVisibility(View.VISIBLE);
                signatureTextView.setText(signatureText);
                signatureTextView.animate().alpha(1f).setDuration(animationDuration);
            }
        }

        private void showSigningStep() {
            AnimationPhase step = new SigningStep();
            new StepRunner().schedule(step);
        }

        private void showSuccessStep() {
            AnimationPhase step = new SuccessStep();
            new StepRunner().schedule(step);
        }

        /**
         * Left empty, so the back key cannot close the dialog while steps are playing.
         */
        @Override
        public void onBackPressed() {
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Window features must be requested before setContentView. The background is black at
            // alpha 200 of 255.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (getWindow() != null) {
                ColorDrawable colorDrawable = new ColorDrawable(Color.argb(200, 0, 0, 0));
                getWindow().setBackgroundDrawable(colorDrawable);
            }

            super.onCreate(savedInstanceState);

            TransactionValidationAnimationBinding binding = TransactionValidationAnimationBinding.inflate(getLayoutInflater());

            setContentView(binding.getRoot());
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            signingImageView = binding.fragmentTransactionValidationAnimationSigning;
            networkingImageView = binding.fragmentTransactionValidationAnimationNetworking;
            successEndingImageView = binding.fragmentTransactionValidationAnimationResultOk;
            failureEndingImageView = binding.fragmentTransactionValidationAnimationResultNok;
            signatureTextView = binding.fragmentTransactionValidationAnimationSignatureText;
            errorMessageTextView = binding.fragmentTransactionValidationAnimationErrorMessageText;

            signingProgress = binding.fragmentTransactionValidationAnimationSigningProgress;
            networkingProgress = binding.fragmentTransactionValidationAnimationNetworkingProgress;
            unusedProgress = binding.fragmentTransactionValidationAnimationUnusedProgress;
        }

        /**
         * runStep reads getDuration only after run, so the completion delay is the duration that
         * execute set, not the default.
         */
        private class StepRunner {
            private void runStep(AnimationPhase animationPhase) {
                animationPhase.run();
                new StepCompleter(animationPhase.getDuration()).schedule();
            }

            void schedule(AnimationPhase animationPhase) {
                AndroidSchedulers.mainThread()
                      .scheduleDirect(() -> runStep(animationPhase));
            }
        }

        /**
         * durationMillis starts at 1750 and is meant to be replaced inside execute before
         * StepRunner reads it.
         */
        private abstract class AnimationPhase {

            int durationMillis = DEFAULT_ANIMATION_LENGTH;

            void run() {
                execute();
            }

            protected abstract void execute();

            int getDuration() {
                return durationMillis;
            }
        }

        /**
         * Fades out the success image and marks the previous ring as failed. It then shows the
         * failure image, error text and result ring. The image fades in over 1500 ms, half of the
         * 3000 ms the step occupies.
         */
        private class FailureStep extends AnimationPhase {
            private static final int CONTENT_FAILING_ANIMATION_LENGTH = 3000;

            @Override
            protected void execute() {
                durationMillis = CONTENT_FAILING_ANIMATION_LENGTH;

                successEndingImageView.animate()
                                      .alpha(0f)
                                      .setDuration(CONTENT_FAILING_ANIMATION_LENGTH)
                                      .start();

                applyFailureBackground();
                currentStepImageView = failureEndingImageView;

                // Both result steps show their outcome on this ring.
                currentProgressView = unusedProgress;
                setStepBackground(currentProgressView, R.drawable.fragment_transaction_validation_step_result_nok_background);

                errorMessageTextView.setText(messageText);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_transaction_validation_error_text_animation);
                errorMessageTextView.startAnimation(animation);
                errorMessageTextView.setVisibility(View.VISIBLE);

                currentProgressView.setVisibility(View.VISIBLE);
                currentStepImageView.setVisibility(View.VISIBLE);
                currentStepImageView
                        .animate()
                        .alpha(1f)
                        .setDuration(CONTENT_FAILING_ANIMATION_LENGTH / 2)
                        .start();
            }
        }

        /**
         * The spinner's factor of 1.6 gives 25 ms ticks once indeterminate. The step completes
         * after 3000 ms, but the spinner keeps turning until a later step calls stopProgressBar.
         */
        private class NetworkingStep extends AnimationPhase {
            private static final int CONTENT_NETWORKING_ANIMATION_LENGTH = 3000;

            @Override
            protected void execute() {
                durationMillis = CONTENT_NETWORKING_ANIMATION_LENGTH;
                currentStepImageView = networkingImageView;
                currentProgressView = networkingProgress;
                currentProgressBar = new CircleProgressDrawable(ContextCompat.getColor(getContext(), R.color.light_blue));
                currentProgressView.setBackground(currentProgressBar);
                currentStepImageView.setVisibility(View.VISIBLE);
                currentProgressView.setVisibility(View.VISIBLE);
                currentProgressBar.start(PROGRESS_CIRCLE_ANIMATION_LENGTH, 1.6d);
                currentStepImageView
                        .animate()
                        .alpha(1f)
                        .setDuration(CONTENT_NETWORKING_ANIMATION_LENGTH)
                        .start();
            }
        }

        /**
         * Marks whatever ring the preceding step left as succeeded, and fades in the signature
         * over (int)(1000/1.5) = 666 ms of the 1000 ms step.
         */
        private class SignatureStep extends AnimationPhase {
            private static final int CONTENT_SIGNATURE_ANIMATION_LENGTH = 1000;

            @Override
            protected void execute() {
                durationMillis = CONTENT_SIGNATURE_ANIMATION_LENGTH;
                fadeInSignature((int) (CONTENT_SIGNATURE_ANIMATION_LENGTH / 1.5d));
                applySuccessBackground();
            }
        }

        /**
         * Marks the previous ring as succeeded, then fades the success image in over 1000 ms of
         * the 2000 ms step.
         */
        private class SuccessStep extends AnimationPhase {
            private static final int CONTENT_SUCCESSFUL_ANIMATION_LENGTH = 2000;

            @Override
            protected void execute() {
                durationMillis = CONTENT_SUCCESSFUL_ANIMATION_LENGTH;
                applySuccessBackground();
                currentStepImageView = successEndingImageView;

                currentProgressView = unusedProgress;
                setStepBackground(currentProgressView, R.drawable.fragment_transaction_validation_step_result_ok_background);

                currentProgressView.setVisibility(View.VISIBLE);
                currentStepImageView.setVisibility(View.VISIBLE);
                currentStepImageView
                        .animate()
                        .alpha(1f)
                        .setDuration(CONTENT_SUCCESSFUL_ANIMATION_LENGTH / 2)
                        .start();
            }
        }

        /**
         * A factor of 1.5 gives indeterminate ticks of (int)(40/1.5) = 26 ms.
         */
        private class SigningStep extends AnimationPhase {
            private static final int CONTENT_SIGNING_ANIMATION_LENGTH = 2000;

            @Override
            public void execute() {
                durationMillis = CONTENT_SIGNING_ANIMATION_LENGTH;
                currentStepImageView = signingImageView;
                currentProgressView = signingProgress;
                currentProgressBar = new CircleProgressDrawable(ContextCompat.getColor(getContext(), R.color.light_blue));
                currentProgressView.setBackground(currentProgressBar);
                currentProgressBar.start(PROGRESS_CIRCLE_ANIMATION_LENGTH, 1.5d);
                currentStepImageView
                        .animate()
                        .alpha(1f)
                        .setDuration(CONTENT_SIGNING_ANIMATION_LENGTH)
                        .start();
            }
        }

        /**
         * Created inside runStep on the main thread, so the no-argument Handler binds to the main
         * looper. The delayed callback runs there and then takes the lock in onAnimationFinished.
         */
        private class StepCompleter {
            private int animationDurationMillis;

            StepCompleter(int stepDuration) {
                animationDurationMillis = stepDuration;
            }

            void schedule() {
                Handler handler = new Handler();
                handler.postDelayed(() -> notifyFinished(ValidationAnimationFragment.this), animationDurationMillis);
            }

            private static void notifyFinished(ValidationAnimationFragment validationAnimationFragment) {
                validationAnimationFragment.onAnimationFinished();
            }
        }
    }
}
