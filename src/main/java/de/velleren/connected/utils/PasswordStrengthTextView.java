/*
 * Text label that reflects a password strength score. Callers switch it to an error mode or an ok
 * mode, which sets its colour, its selected state and, the first time only, a right-hand drawable;
 * it then picks a strength message from the score. The public mode field holds 0 before either
 * mode is set, 10 for ok and 20 for error, and is read from outside to learn the current mode.
 */
package de.velleren.connected.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import de.velleren.connected.R;

public class PasswordStrengthTextView extends TextView {
    public int mode;

    public PasswordStrengthTextView(Context context) {
        super(context);
        this.mode = 0;
        setTextColor(0xFF666666);
    }

    public PasswordStrengthTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mode = 0;
        setTextColor(0xFF666666);
    }

    public PasswordStrengthTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mode = 0;
        setTextColor(0xFF666666);
    }

    public void setModeError(int progress) {
        // Colour, selection and drawable are only touched on a real mode change; the text is
        // refreshed on every call.
        if (this.mode != 20) {
            if (this.mode == 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.drawable_right_ok_error), null);
            }
            setTextColor(0xFFE20015);
            setSelected(false);
            this.mode = 20;
        }
        updateStrengthText(progress);
    }

    public void setModeOk(int progress) {
        if (this.mode != 10) {
            if (this.mode == 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.drawable_right_ok_error), null);
            }
            setTextColor(0xFF4C90CD);
            setSelected(true);
            this.mode = 10;
        }
        updateStrengthText(progress);
    }

    private void updateStrengthText(int progress) {
        if (progress == 0) {
            setText(R.string.password_not_met_requirements);
        } else if (progress >= 20 && progress < 40) {
            setText(R.string.password_weak);
        } else if (progress >= 40 && progress < 60) {
            setText(R.string.password_good);
        } else if (progress >= 60 && progress < 80) {
            setText(R.string.password_strong);
        } else {
            setText(R.string.password_very_strong);
        }
    }
}
