/*
 * Shows a progress layout in a dialog that wraps its content in both dimensions, and hides it
 * through dismissSafely. Both showing and dismissing catch failures from the fragment manager and
 * log them instead of throwing.
 */
package de.velleren.connected.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import de.velleren.connected.R;

import timber.log.Timber;

public class SimpleProgressDialog extends DialogFragment {

    /**
     * Null is a no-op, so callers can pass a dialog that was never created. No exception escapes
     * this method; if both dismiss calls fail, the failure is logged at error level.
     */
    public static void dismissSafely(SimpleProgressDialog progressDialog) {
        if (progressDialog != null) {
            // falls back to the second dismiss call if the first one throws
            try {
                progressDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e2) {
                    Timber.e(e2, "SimpleProgressDialog dismiss");
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_progress_bar, container);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Wraps content on both axes, unlike the full-width text dialogs, so the dialog is only as
        // large as the progress layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onStart() {
        // The size is set again before super.onStart shows the dialog, so it holds when the dialog
        // is displayed.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // A refused show is logged at debug level and dropped, so the progress dialog may not
            // appear.
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            Timber.d(e, "ISE caught when trying to show dialog fragment identified by tag: %s", tag);
        }
    }
}
