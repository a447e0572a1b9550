package de.velleren.connected.triplog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;

/**
 * Edits a free-text note (of a trip or a reminder). The note comes in and goes back under
 * "text_content_key"; OK returns the trimmed text, delete returns an empty note, both with
 * RESULT_OK. Closing any other way returns RESULT_CANCELED and leaves the note as it was.
 */
@HideKeyboardInterface
public class TripEditNoteActivity extends BaseActivity {
    /**
     * Key for the note in both directions. RefuelEditActivity repeats this literal because the
     * constant is package-private.
     */
    static final String KEY_TEXT = "text_content_key";

    @BindView(R.id.triplogNoteEdit)
    EditText noteEditView;
    @BindView(R.id.toolbarDelete)
    ToolbarExtraView toolbarDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_edit_note);
        String note = getIntent().getStringExtra(KEY_TEXT);
        if (!TextUtils.isEmpty(note)) {
            noteEditView.setText(note);
            // Puts the cursor after the existing text.
            noteEditView.setSelection(noteEditView.length());
        } else {
            // nothing to delete yet
            toolbarDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.triplog_note_title;
    }

    @Override
    protected final void applyBackTransition() {
        TransitionAnimation.exitToBottomTransition(this);
    }

    final void toolbarOkClick() {
        // Trimming turns a note of only spaces into "", which the caller gets just as if delete
        // had been pressed.
        finishWith(noteEditView.getText().toString().trim());
    }

    final void toolbarDeleteClick() {
        finishWith("");
    }

    private void finishWith(String note) {
        // RESULT_OK even for an empty note, so the caller can tell delete from an edit only by the
        // returned text.
        setResult(RESULT_OK, new Intent().putExtra(KEY_TEXT, note));
        finish();
        applyBackTransition();
    }
}
