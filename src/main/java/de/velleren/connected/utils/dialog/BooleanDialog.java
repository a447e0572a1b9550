/*
 * Yes/no dialog built on BaseDialog<Boolean>: the positive button emits true and the negative
 * button emits false. Both go through the base click handling, which also completes the subscriber
 * and dismisses the dialog.
 */
package de.velleren.connected.utils.dialog;

import android.content.Context;
import android.view.View;

public class BooleanDialog extends BaseDialog<Boolean> {

    public static BooleanDialog createWithTexts(String title,
                                                String message,
                                                String positive,
                                                String negative) {
        BooleanDialog dialog = new BooleanDialog();
        dialog.setContent(title, message, positive, negative);
        return dialog;
    }

    public static BooleanDialog createFromResources(Context context,
                                                    int titleRes,
                                                    int messageRes,
                                                    int positiveRes,
                                                    int negativeRes) {
        BooleanDialog dialog = new BooleanDialog();
        // A resource id of 0 or less yields null, which hides that part; for example, negativeRes
        // 0 gives a dialog with only the positive button.
        String title = titleRes > 0 ? context.getString(titleRes) : null;
        String message = messageRes > 0 ? context.getString(messageRes) : null;
        String positive = positiveRes > 0 ? context.getString(positiveRes) : null;
        String negative = negativeRes > 0 ? context.getString(negativeRes) : null;
        dialog.setContent(title, message, positive, negative);
        return dialog;
    }

    @Override
    public void buttonNegativeClick(View view) {
        // Set before super runs, because the base handler emits getResult().
        result = false;
        super.buttonNegativeClick(view);
    }

    @Override
    public void buttonPositiveClick(View view) {
        result = true;
        super.buttonPositiveClick(view);
    }
}
