/*
 * Inflates a layout holding a title, message area, two buttons, a progress bar and a web view,
 * binds those views, then clears the title, hides the buttons and message area, shows the web view
 * and loads a URL into it. Window sizing happens in two steps: onCreateDialog removes the title
 * feature and sets full width with content height, and onStart writes the same width and height
 * into the window attributes before the dialog is shown. Each button handler ends by dismissing
 * the dialog.
 */
package de.velleren.connected.utils.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.velleren.connected.R;
import de.velleren.connected.utils.webview.AuthorizedWebViewClient;

import rx.Subscriber;

public abstract class WebViewDialogBase<T> extends DialogFragment {

    @BindView(R.id.titleDialog)
    protected TextView titleDialog;

    @BindView(R.id.messageLayout)
    protected LinearLayout messageLayout;

    @BindView(R.id.buttonNegative)
    protected Button buttonNegative;
    @BindView(R.id.buttonPositive)
    protected Button buttonPositive;

    @BindView(R.id.dialogWebView)
    protected WebView dialogWebView;

    private String url;

    @BindView(R.id.progress)
    protected ProgressBar progress;

    private T content = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_web_view_base, container);
        // Fills the @BindView fields and wires the click handlers; every view field is null before
        // this call.
        ButterKnife.bind(this, view);

        titleDialog.setText(null);
        buttonNegative.setVisibility(View.GONE);
        buttonPositive.setVisibility(View.GONE);
        dialogWebView.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);

        // The field is private and only assigned here, so the first call uses the web service URL
        // from string resources and later calls on the same instance reuse it.
        if (url == null) {
            url = getString(R.string.ApiWebserviceURL);
        }
        Uri uri = Uri.parse(url);

        dialogWebView.loadUrl(url);

        // The client receives the same URL that was just loaded, and its override only forwards to
        // the AuthorizedWebViewClient behaviour.
        dialogWebView.setWebViewClient(new AuthorizedWebViewClient(url) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires window features to be requested before content is set, and
        // DialogFragment sets the content only after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onStart() {
        // Attributes are written before super.onStart, which shows the dialog, so the window
        // appears already sized to full width and content height.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    /**
     * When a subscriber is present it gets a null item followed by an error; the dialog is
     * dismissed in either case.
     */
    @OnClick
    protected void buttonNegativeClick(View v) {
        Subscriber<? super T> observer = null;

        if (observer != null) {
            observer.onNext(null);
            observer.onError(new Exception());
        }
        dismiss();
    }

    /**
     * When a subscriber is present it gets a null item followed by completion; the dialog is
     * dismissed in either case.
     */
    @OnClick
    protected void buttonPositiveClick(View v) {
        Subscriber<? super T> observer = null;
        if (observer != null) {
            observer.onNext(null);
            observer.onCompleted();
        }
        dismiss();
    }
}
