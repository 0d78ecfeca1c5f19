/*
 * Shows the licence text in a WebView and reports the user's choice to the host through
 * EulaListener. onAttach requires the host context to implement the listener. onCreateView
 * inflates the binding. onViewCreated wires the accept and decline buttons, starts the page load
 * and at once calls onEulaLoaded. When the page finishes loading, both buttons are made visible.
 * The binding is valid only from onCreateView to onDestroyView, and the listener only from
 * onAttach to onDetach; the callbacks rely on those windows.
 */
package app.eula;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.ui.binding.EulaBinding;

import com.db.coo.secureauthenticator.R;

import app.strings.StringLookup;

public class EulaFragment extends Fragment {
    private EulaListener listener;
    private EulaBinding binding;

    private void bindClickListeners() {
        binding.hbtAccept.setOnClickListener(this::onAcceptClicked);
        binding.hbtDecline.setOnClickListener(this::onDeclineClicked);
    }

    private void setupEulaWebView() {
        WebView webView = binding.wvEulaContent;

        // Cache is bypassed, so each load fetches the page afresh rather than reusing a stored
        // copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The URL is a looked-up prefix joined to the url_eula string resource.
        webView.loadUrl(StringLookup.get(4289) + getString(R.string.url_eula));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // binding is null once onDestroyView has run, so this guards a load that finishes after the
                // view is gone.
                if (!isDetached() &&
                        binding != null) {
                    binding.hbtAccept.setVisibility(View.VISIBLE);
                    binding.hbtDecline.setVisibility(View.VISIBLE);
                }

                // The client is removed after the first finished load, so later page finishes on
                // this WebView do not run this callback again.
                webView.setWebViewClient(null);
            }
        });
    }

    private void onAcceptClicked(View v) {
        listener.onEulaAccepted();
    }

    private void onDeclineClicked(View v) {
        listener.onEulaDeclined();
    }

    public static EulaFragment newInstance() {
        return new EulaFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement EulaListener fails here, at attach time, rather than on
        // the first button click.
        if (context instanceof EulaListener) {
            this.listener = (EulaListener) context;
        } else {
            throw new IllegalStateException(context.toString() + StringLookup.get(4290));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EulaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so the fragment stops holding the destroyed view hierarchy.
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        setupEulaWebView();

        // Called right after the load starts, not when the page finishes, so this does not mean
        // the text is already shown.
        listener.onEulaLoaded();
    }

    public interface EulaListener {

        void onEulaLoaded();

        void onEulaAccepted();

        void onEulaDeclined();
    }
}
