/*
 * Text watcher that rescores the password on every edit and mirrors the score into a progress bar
 * and a PasswordStrengthTextView. Scores of 40 or less get the red bar drawable and error mode;
 * higher scores get the normal drawable and ok mode. isModeOk reports the label's current mode.
 */
package de.velleren.connected.utils;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.widget.ProgressBar;

import de.velleren.connected.R;

public class PasswordWatcher extends SimpleTextWatcher {
    private PasswordStrengthTextView strengthView;
    private ProgressBar progressBar;

    public PasswordWatcher(PasswordStrengthTextView mPasswordStrengthTextView, ProgressBar mProgressBar) {
        this.strengthView = mPasswordStrengthTextView;
        this.progressBar = mProgressBar;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        int strength = PasswordStrengthUtil.calculateStrength(s.toString());
        progressBar.setProgress(strength);
        if (strength <= 40) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getContext(), R.drawable.progress_bar_password_strength_red));
            strengthView.setModeError(strength);
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getContext(), R.drawable.progress_bar_password_strength));
            strengthView.setModeOk(strength);
        }
        // A score of 0 is shown on the bar as 10 instead of as an empty bar.
        if (strength == 0) {
            progressBar.setProgress(10);
        }
    }

    public boolean isModeOk() {
        return this.strengthView.mode == 10;
    }
}
