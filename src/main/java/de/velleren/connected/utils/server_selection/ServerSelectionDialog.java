/*
 * The current URL is carried in the fragment arguments and fills a single-line text field that is
 * built on first request. The positive button stores the trimmed text as the result, and the
 * negative button stores null, each before the base class handles the click.
 */
package de.velleren.connected.utils.server_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.BaseDialog;

/**
 * Lets the user edit the web service URL the app talks to; OK emits the edited URL, Cancel emits
 * null.
 */
public class ServerSelectionDialog extends BaseDialog<String> {

    private static final String KEY_URL = "server_url";

    private EditText urlEditText;

    public static ServerSelectionDialog newInstance(String currentUrl) {
        ServerSelectionDialog dialog = new ServerSelectionDialog();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, currentUrl);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContent(getString(R.string.ApiWebserviceURL), null, getString(R.string.dialog_ok), getString(R.string.dialog_cancel));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View getCustomView() {
        // Built once and kept in the field, so later calls return the same view along with
        // whatever the user has typed.
        if (urlEditText == null) {
            urlEditText = new EditText(getActivity());
            urlEditText.setSingleLine(true);
            urlEditText.setText(getArguments().getString(KEY_URL));
        }
        return urlEditText;
    }

    @Override
    public void buttonPositiveClick(View view) {
        // A cleared field gives an empty string, not null, so only Cancel yields null.
        result = urlEditText.getText().toString().trim();
        super.buttonPositiveClick(view);
    }

    @Override
    public void buttonNegativeClick(View view) {
        result = null;
        super.buttonNegativeClick(view);
    }
}
