/*
 * Two-button dialog that calls a plain listener instead of returning an Observable. Factories put
 * the texts into the fragment arguments, which onCreateView reads to fill the shared dialog_base
 * layout. The listener is kept in a field and runs only on the positive button, before the dialog
 * is dismissed, while the negative button only dismisses. A failed show is swallowed and logged,
 * or passed to a fallback the caller supplies.
 */
package de.velleren.connected.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.velleren.connected.R;

import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

public class CustomDialogFragment extends DialogFragment {
    @BindView(R.id.titleDialog)
    protected TextView titleDialog;
    @BindView(R.id.messageLayout)
    protected LinearLayout messageLayout;
    @BindView(R.id.messageText)
    protected TextView messageText;
    @BindView(R.id.buttonNegative)
    protected Button buttonNegative;
    @BindView(R.id.buttonPositive)
    protected Button buttonPositive;
    /**
     * Not stored in the arguments, so an instance the framework recreates through the no-argument
     * constructor has no listener, and its positive click only dismisses.
     */
    private OnClickListener clickListener;
    private String message;
    private String negativeText;
    private String positiveText;
    private String title;

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Adapts an RxJava Action0 so that an existing action can serve as the click callback.
     */
    public static OnClickListener wrapAction(final Action0 action) {
        return new OnClickListener() {
            @Override
            public final void onClick() {
                action.call();
            }
        };
    }

    public static CustomDialogFragment createWithResources(Context context,
                                                           int titleRes,
                                                           int messageRes,
                                                           int positiveRes,
                                                           int negativeRes,
                                                           OnClickListener clickListener) {
        Bundle bundle = new Bundle();
        bundle.putString("title", context.getString(titleRes));
        bundle.putString("message", context.getString(messageRes));
        bundle.putString("positive", context.getString(positiveRes));
        // The negative text is added only for an id above 0; without it, onCreateView hides the
        // negative button.
        if (negativeRes > 0) {
            bundle.putString("negative", context.getString(negativeRes));
        }
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.clickListener = clickListener;
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CustomDialogFragment createWithStrings(Context context,
                                                         String title,
                                                         String message,
                                                         int positiveRes,
                                                         OnClickListener clickListener) {
        // No negative key is written, so dialogs built this way show only the positive button.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positive", context.getString(positiveRes));
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.clickListener = clickListener;
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base, container);
        ButterKnife.bind(this, view);

        // Missing keys read as empty strings, so an absent negative label reaches the isEmpty
        // check below and hides the button.
        this.title = getArguments().getString("title", "");
        this.message = getArguments().getString("message", "");
        this.positiveText = getArguments().getString("positive", "");
        this.negativeText = getArguments().getString("negative", "");
        this.titleDialog.setText(this.title);
        this.messageText.setText(this.message);
        if (TextUtils.isEmpty(this.negativeText)) {
            this.buttonNegative.setVisibility(View.GONE);
        } else {
            this.buttonNegative.setText(this.negativeText);
        }
        // The positive button stays visible even when its text is empty.
        this.buttonPositive.setText(this.positiveText);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onStart() {
        // Applied before super.onStart shows the dialog, so it opens full width with a height that
        // wraps its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    @OnClick(R.id.buttonNegative)
    protected void buttonNegativeClick() {
        dismiss();
    }

    @OnClick(R.id.buttonPositive)
    protected void buttonPositiveClick() {
        // The listener runs while the dialog is still showing; dismiss follows whether or not a
        // listener was set.
        if (this.clickListener != null) {
            this.clickListener.onClick();
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Unlike BaseDialog.show, a failed show is only logged and not retried with state loss
        // allowed, so the dialog may not appear.
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            Timber.d(e, "ISE caught when trying to show dialog fragment identified by tag: %s", tag);
        }
    }

    /**
     * Calls super.show directly, bypassing the logging override, so the caller decides what
     * happens when the fragment manager refuses; the fallback receives the IllegalStateException.
     */
    public final void showWithFallback(FragmentManager fragmentManager, String tag, Action1<Throwable> fallback) {
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            fallback.call(e);
        }
    }
}
