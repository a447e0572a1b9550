/*
 * Shows the export-personal-data screen, which offers two requests. A clickable phrase inside the
 * description text starts a data inquiry, and the export button starts a data export. Each path
 * first reads the current trip state once. With no trip running it shows a non-cancelable confirm
 * dialog, wired to the presenter's starter and closer handlers. With a trip running it shows a
 * blocked-action dialog instead. Dialog subscriptions are added to the presenter's subscriptions,
 * and the presenter is closed in onDestroy.
 */
package de.velleren.connected.useraccount.exportdata;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.model.trip.TripState;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.utils.dialog.ActionBlockedDialog;
import de.velleren.connected.utils.dialog.BaseDialog;
import de.velleren.connected.utils.dialog.BooleanDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.util.RxRingBuffer;
import rx.schedulers.Schedulers;

public class ExportUserDataActivity extends BaseActivity implements ExportUserDataViewInterface {
    ExportUserDataPresenter presenter;
    @BindView(R.id.userExportPersonalDataTextView)
    TextView userExportPersonalDataTextView;

    @Override
    protected final int getToolbarTitleRes() {
        return R.string.title_activity_export_user_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_user_data);

        // The presenter comes from the application's injection component, through a module that
        // wraps this activity as its view.
        presenter = ((ConnectedApplication) getApplicationContext()).appComponent
                .component(new ExportUserDataComponent.PresenterModule(this)).getPresenter();

        String template = getString(R.string.export_user_data_lower_description);
        String link = getString(R.string.export_user_data_hyperlink_text);
        // The link text replaces the {hyperlink} placeholder, and the span set below is meant to
        // cover that text.
        String tmp = template.replace("{hyperlink}", link);
        SpannableString spannableString = new SpannableString(tmp);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // take(1).single() uses only the first trip-state emission, and single() errors if
                // the stream ends without one. The map turns the pair's first element into a
                // running flag.
                Observable<Boolean> observable = tripProvider.getTripStateStream().take(1).single().map(timeDetailPair -> TripState.running(timeDetailPair.first));
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                        .subscribe(SafeObserver.d("TripState.running error", isRunning -> {
                            if (!isRunning) {
                                // The success texts and close label are resolved here, on the main
                                // thread, and handed to InquiryJobStarter.
                                String successTitle = getString(R.string.export_user_data_request_success_title);
                                String successMessage = getString(R.string.export_user_data_request_success_message);
                                String closeLabel = getString(R.string.dialog_close);
                                BooleanDialog dialog = BooleanDialog.createFromResources(presenter.view, R.string.export_user_data_request_title,
                                        R.string.export_user_data_request_description, R.string.export_user_data_confirm,
                                        R.string.dialog_cancel);
                                dialog.setCancelable(false);
                                // The subscription to the dialog's result is added to the
                                // presenter's subscriptions rather than dropped.
                                presenter.subscriptions.add(presenter.view.showDialog(dialog)
                                        .subscribe(SafeObserver.d("error when asking user about data inquiry",
                                                ExportUserDataPresenter.InquiryJobStarter.create(presenter, successTitle, successMessage, closeLabel),
                                                ExportUserDataPresenter.InquiryViewCloser.create(presenter))));
                            } else {
                                // With a trip running, no confirm dialog is built; only the
                                // blocked-action dialog appears.
                                BaseDialog dialog = ActionBlockedDialog.create(ExportUserDataActivity.this);
                                dialog.show(getSupportFragmentManager(), "dialog_fragment");
                                Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(SafeObserver.e("GDPR inquire - action blocked dialog!"));
                            }
                        }));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default link styling is kept, except for the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The span ends one character before the end of the text and starts link.length()
        // characters earlier. It therefore covers the link only when exactly one character follows
        // {hyperlink} in the template. Example: a 40-character text with a 9-character link gives
        // the range 30 to 39, which leaves the last character outside the span.
        spannableString.setSpan(clickableSpan, tmp.length() - link.length() - 1, tmp.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userExportPersonalDataTextView.setText(spannableString);

        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // keeps the tapped range from being tinted.
        userExportPersonalDataTextView.setMovementMethod(LinkMovementMethod.getInstance());
        userExportPersonalDataTextView.setHighlightColor(Color.TRANSPARENT);


    }

    @OnClick(R.id.exportPersonalDataButton)
    void exportPersonalDataButtonClick() {
        // Runs the same trip-state check as the link handler, but with the export dialog texts and
        // with ExportJobStarter and ExportViewCloser in place of the inquiry handlers.
        Observable<Boolean> observable = tripProvider.getTripStateStream().take(1).single().map(timeDetailPair -> TripState.running(timeDetailPair.first));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.d("TripState.running error", isRunning -> {
                    if (!isRunning) {
                        String startedTitle = getString(R.string.export_user_data_started_title);
                        String startedDescription = getString(R.string.export_user_data_started_description);
                        String closeLabel = getString(R.string.dialog_close);
                        BooleanDialog dialog = BooleanDialog.createFromResources(presenter.view, R.string.export_user_data_sync_and_export_title,
                                R.string.export_user_data_sync_and_export_message, R.string.export_user_data_confirm,
                                R.string.dialog_cancel);
                        dialog.setCancelable(false);
                        presenter.subscriptions.add(presenter.view.showDialog(dialog)
                                .subscribe(SafeObserver.d("error when asking user about data export",
                                        ExportUserDataPresenter.ExportJobStarter.create(presenter, startedTitle, startedDescription, closeLabel),
                                        ExportUserDataPresenter.ExportViewCloser.create(presenter))));
                    } else {
                        // Inside the lambda, this already refers to the activity. The anonymous
                        // ClickableSpan above needs ExportUserDataActivity.this instead.
                        BaseDialog dialog = ActionBlockedDialog.create(this);
                        dialog.show(getSupportFragmentManager(), "dialog_fragment");
                        Observable.create(DialogResultOnSubscribe.create(dialog)).subscribe(SafeObserver.e("GDPR export - action blocked dialog!"));
                    }
                }));
    }

    @Override
    public final Observable<Object> showDialog(BaseDialog dialog) {
        // Dialogs shown through this method are non-cancelable even if the caller did not set
        // that. Every dialog on this screen uses the same fragment tag.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog_fragment");
        return Observable.create(DialogResultOnSubscribe.create(dialog));
    }

    @Override
    public final void showNoNetworkError() {
        Toast.makeText(this, R.string.no_intenet_available, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // The presenter is closed before the superclass's own teardown runs.
        presenter.close();
        super.onDestroy();
    }

    @Override
    public final void closeView() {
        // Only a short server-error toast is shown; the activity is not finished here.
        Toast.makeText(this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
    }
}
