/*
 * Runs the system check screen: it lists the results of collectDataInTheBackground through a
 * SystemCheckAdapter and shows a progress dialog and the sliding tile bar while they load. The
 * adapter is given getTenantInformation as a callback, and that callback fills the bar, stops its
 * animation and dismisses the dialog. When the screen is destroyed it deletes systemCheck.zip from
 * the app's external files folder.
 */
package de.velleren.connected.systemcheck;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bosch.CDLSDK.RecorderProvider;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.io.File;

import javax.inject.Inject;

public final class SystemCheckActivity extends BaseActivity{

    private SystemCheckAdapter adapter;

    @Inject
    SystemCheck systemCheck;

    @Inject
    RecorderProvider mRecorderProvider;

    @BindView(R.id.listStatusCheck)
    RecyclerView mListStatusCheck;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    TransparentProgressDialog progressDialog;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.system_check;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_check);
        mListStatusCheck.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListStatusCheck.setLayoutManager(llm);

        // After the activity is recreated, the fragment manager restores the dialog under its tag,
        // so it is looked up first to avoid showing a second copy.
        if (progressDialog == null) {
            progressDialog = (TransparentProgressDialog) getSupportFragmentManager()
                    .findFragmentByTag("progressDialog");
        }
        if (progressDialog == null) {
            progressDialog = new TransparentProgressDialog();
            progressDialog.show(getSupportFragmentManager(), "progressDialog");
        }

        // Zero progress hides the bar until loading finishes.
        mProgressBar.setProgress(0d);
        if (adapter == null) {
            adapter = new SystemCheckAdapter(
                    getApplicationContext(),
                    systemCheck.collectDataInTheBackground(),
                    this::getTenantInformation);
            mListStatusCheck.setAdapter(adapter);
        }
        // Must run before the next line, because it creates the slideAnimation that line starts.
        mProgressBar.setBackgroundAsTile(R.drawable.anim_titl);
        mProgressBar.tileImage.startAnimation(mProgressBar.slideAnimation);


    }

    /** All checks are in: the bar is shown full and stops moving. */
    private void onLoadingFinished() {
        // Progress 1 gives the mask a weight of 0 and makes the bar visible again.
        mProgressBar.setProgress(1d);
        mProgressBar.tileImage.clearAnimation();
    }

    private void getTenantInformation(Object ignored) {
        onLoadingFinished();
        // Clearing the field after dismissal makes a repeated callback skip the dismiss step.
        if (progressDialog != null) {
            TransparentProgressDialog.dismissSafely(progressDialog);
            progressDialog = null;
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The result of delete is not checked, and a missing file is skipped.
        File sysdc = new File(getExternalFilesDir(null), "systemCheck.zip");
        if (sysdc.exists())
            sysdc.delete();
    }

}
