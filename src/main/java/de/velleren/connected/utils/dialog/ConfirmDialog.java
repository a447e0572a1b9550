/*
 * Confirmation dialog whose Observable emits one fixed object when the positive button is pressed,
 * and completes without an item when the negative button is pressed. It reuses the shared base
 * layout, and onStart hides the title and message when they were not given.
 */
package de.velleren.connected.utils.dialog;

import android.view.View;

import de.velleren.connected.BaseActivity;

import rx.Subscriber;

/**
 * A confirm dialog that emits a result only on the positive action.
 */
public class ConfirmDialog extends BaseDialog<Object> {

    /**
     * One object shared by all instances; its identity carries no data and only signals
     * confirmation.
     */
    private static Object confirmResult = new Object();

    public static ConfirmDialog createFromResources(BaseActivity context,
                                                    int titleRes,
                                                    int messageRes,
                                                    int positiveRes,
                                                    int negativeRes) {
        // Unlike BooleanDialog, all four ids are resolved unconditionally, so each one must be a
        // valid string resource.
        String title = context.getString(titleRes);
        String message = context.getString(messageRes);
        String positive = context.getString(positiveRes);
        String negative = context.getString(negativeRes);
        ConfirmDialog booleanDialog = new ConfirmDialog();
        booleanDialog.setContent(title, message, positive, negative);
        return booleanDialog;
    }

    public static ConfirmDialog createWithTexts(String title,
                                                String message,
                                                String positive,
                                                String negative) {
        ConfirmDialog booleanDialog = new ConfirmDialog();
        booleanDialog.setContent(title, message, positive, negative);
        return booleanDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (title == null) {
            titleDialog.setVisibility(View.GONE);
        }

        if (message == null) {
            messageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final Object getResult() {
        return confirmResult;
    }

    @Override
    public void buttonNegativeClick(View view) {
        // Completes without onNext, so subscribers see an empty stream on cancel.
        Subscriber subscriber = this.subscriber;
        if (subscriber != null) {
            subscriber.onCompleted();
        }
        dismiss();
    }
}
