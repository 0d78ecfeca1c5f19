package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.error.ErrorType;
import app.ui4.FragmentDialogs;

public abstract class BaseFragment<T extends Presenter> extends TimerFragment implements ScreenCallbacks {

    /**
     * Assigned in onViewCreated, so it stays null until a view exists; onDetach checks for that.
     */
    protected T presenter;

    /**
     * Implementations are responsible for creating a presenter instance.
     */
    protected abstract T createPresenter();

    @Override
    public void hideProgressDialog() {
        FragmentDialogs.dismissProgressDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void onDetach() {
        FragmentDialogs.dismissProgressDialog((AppCompatActivity) getActivity());
        // A fragment destroyed before its view was created never got a presenter.
        if (presenter != null) {
            presenter.stop();
        }
        super.onDetach();
    }

    @Override
    public void showProgressDialog() {
        FragmentDialogs.showProgressDialog((AppCompatActivity) getActivity());
    }

    /**
     * Errors and messages are shown by the host screen.
     */
    @Override
    public void showError(ErrorType errorType) {
        ((ScreenCallbacks) requireActivity()).showError(errorType);
    }

    @Override
    public void showMessage(String message) {
        ((ScreenCallbacks) requireActivity()).showMessage(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view creation builds a new presenter; the previous one is stopped first.
        if (presenter != null) {
            presenter.stop();
        }
        presenter = createPresenter();
    }
}
