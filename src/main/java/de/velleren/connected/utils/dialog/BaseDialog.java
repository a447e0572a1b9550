/*
 * Shows a DialogFragment built from a shared layout with a title, a message or custom view, two
 * buttons and a progress bar, and reports a button press through an RxJava Observable. Subclass
 * factories call setContent before showing. onCreateView then binds the views with ButterKnife and
 * applies the stored texts, and onSaveInstanceState keeps those texts so a recreated dialog can
 * show them again. createObservable hands the subscriber to DialogResultOnSubscribe, which stores
 * it in the subscriber field; a click emits getResult() to it, completes it and dismisses the
 * dialog.
 */
package de.velleren.connected.utils.dialog;

import rx.Observable;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import de.velleren.connected.R;

import rx.Subscriber;

import timber.log.Timber;

public abstract class BaseDialog<T> extends DialogFragment {

    /**
     * Set only when the Observable from createObservable is subscribed; while it is null, clicks
     * just dismiss the dialog.
     */
    protected Subscriber subscriber;

    /**
     * Value emitted on a click; subclasses assign it in their click overrides before calling
     * super.
     */
    public T result = null;

    @BindView(R.id.titleDialog) protected TextView titleDialog;
    @BindView(R.id.messageLayout) public LinearLayout messageLayout;
    @BindView(R.id.messageText) protected TextView messageText;
    @BindView(R.id.buttonNegative) public Button buttonNegative;
    @BindView(R.id.buttonPositive) public Button buttonPositive;
    @BindView(R.id.progress) protected ProgressBar progress;

    /**
     * Stored by setContent and restored from the saved Bundle in onCreateView; a null button text
     * hides the matching button.
     */
    protected String title;
    protected String message;
    private String positiveText;
    protected String negativeText;

    private boolean flag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base, container);
        ButterKnife.bind(this, view);

        // These keys must match the ones written in onSaveInstanceState; on first creation the
        // values from setContent are used unchanged.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
        }

        titleDialog.setText(title);
        messageText.setText(message);
        if (negativeText != null) {
            buttonNegative.setText(negativeText);
        }

        if (positiveText != null) {
            buttonPositive.setText(positiveText);
        }

        // A null label hides its button; for example, a dialog built with a null negative label
        // shows only the positive button.
        buttonNegative.setVisibility(negativeText != null ? View.VISIBLE : View.GONE);
        buttonPositive.setVisibility(positiveText != null ? View.VISIBLE : View.GONE);

        // When a subclass returns a view from getCustomView, that view replaces the plain message
        // text inside messageLayout.
        View customView = getCustomView();
        if (customView == null) {
            messageText.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
            messageLayout.addView(customView);
            // we need to bind custom view again
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // If the first show throws IllegalStateException, the dialog is added again through a
        // transaction that tolerates state loss. If that also throws, it is only logged and no
        // exception reaches the caller.
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            Timber.d(e, "ISE caught when trying to show dialog fragment identified by tag: %s \nTrying to show using .commitAllowingStateLoss", tag);
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e2) {
                Timber.d(e2, "showAllowingStateLoss ISE caught when trying to show dialog. Dialog tag: %s", tag);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the four texts under the same keys that onCreateView reads back.
        savedInstanceState.putString("title", title);
        savedInstanceState.putString("message", message);
        savedInstanceState.putString("positiveText", positiveText);
        savedInstanceState.putString("negativeText", negativeText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The second setLayout repeats the first.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onStart() {
        // The window size is set before super.onStart, which is where DialogFragment shows the
        // dialog, so it opens full width and as tall as its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);

        super.onStart();
    }

    protected final void setContent(String title,
                                    String message,
                                    String positiveText,
                                    String negativeText) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;

        // Before onCreateView the buttons are null, so only the fields are stored. After binding,
        // this refreshes only button visibility, not button text.
        if (buttonNegative != null) {
            buttonNegative.setVisibility(negativeText != null ? View.VISIBLE : View.GONE);
        }

        if(buttonPositive != null) {
            buttonPositive.setVisibility(positiveText != null ? View.VISIBLE : View.GONE);
        }
    }

    /** Emits the dialog's result when a button is pressed, then completes. */
    public Observable<T> createObservable() {
        // Each subscription replaces the stored subscriber, so only the latest subscriber receives
        // the click.
        return Observable.create(DialogResultOnSubscribe.create(this));
    }

    /** Shows the dialog and emits its result when a button is pressed. */
    public Observable<T> showForResult(FragmentManager fragmentManager, String tag) {
        // The dialog is shown before the Observable is returned, and nothing is emitted until the
        // caller subscribes; a click that comes before subscription only dismisses the dialog.
        show(fragmentManager, tag);
        return createObservable();
    }

    /**
     * Returning null keeps the plain message text.
     */
    public View getCustomView() {
        return null;
    }

    public T getResult() {
        return result;
    }

    @SuppressWarnings("unused")
    @Optional
    @OnClick(R.id.buttonNegative)
    public void buttonNegativeClick(View view) {
        // Emits one item and then completes, so a subscriber sees exactly one result per click;
        // the dialog is dismissed whether or not there is a subscriber.
        if (subscriber != null) {
            subscriber.onNext(getResult());
            subscriber.onCompleted();
        }
        dismiss();
    }

    @SuppressWarnings("unused")
    @Optional
    @OnClick(R.id.buttonPositive)
    public void buttonPositiveClick(View view) {
        if (subscriber != null) {
            subscriber.onNext(getResult());
            subscriber.onCompleted();
        }
        dismiss();
    }

    /**
     * Performs the same swap that onCreateView does for a custom view, for subclasses that fill
     * messageLayout themselves.
     */
    protected final void showMessageLayout() {
        messageText.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
    }

    protected final void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Raw-typed adapter for Observable.create: subscribing emits nothing and only stores the
     * subscriber on the dialog for the click handlers to use later.
     */
    public static final class DialogResultOnSubscribe implements Observable.OnSubscribe {
        private final BaseDialog dialog;

        private DialogResultOnSubscribe(BaseDialog dialog) {
            this.dialog = dialog;
        }

        public static DialogResultOnSubscribe create(BaseDialog dialog) {
            return new DialogResultOnSubscribe(dialog);
        }

        @Override
        public final void call(Object subscriber) {
            this.dialog.subscriber = (Subscriber) subscriber;
        }
    }
}
