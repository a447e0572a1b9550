/*
 * Shows the more menu: a list of entries that each open another screen with a slide transition. A
 * header shows the current user's surname, or their mail address when the surname is empty.
 * Another entry asks the dongle's DiaX service to shut down. The user is fetched again on every
 * onResume and that subscription is dropped in onPause, so the two calls must stay paired. The
 * DiaX shutdown keeps one subscription in diaxSubscription and a matching listener registered with
 * DongleManager, and clearDiaxSubscription releases both. Permission and activity results either
 * open the workshop search or call drivingProvider.start() again.
 */
package de.velleren.connected.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.breakdownassist.BreakdownAssistActivity;
import de.velleren.connected.garage.overview.GarageOverviewActivity;
import de.velleren.connected.setup.PinEntryActivity;
import de.velleren.connected.toolbar.ToolbarMainMenu;
import de.velleren.connected.useraccount.UserAccountActivity;
import de.velleren.connected.usersettings.AppSettingsActivity;
import de.velleren.connected.utils.TransitionAnimation;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Activity to show the more menu for accessing more app internal functions.
 */
@ToolbarMainMenu
public final class SettingsActivity extends BaseActivity
{
    @BindView(R.id.menuMoreImageView)
    ImageView menuMoreImageView;
    @BindView(R.id.accountView)
    TextView accountView;
    @BindView(R.id.addOnShopView)
    TextView addOnShopView;
    @BindView(R.id.diaXApp)
    TextView diaxApp;
    @BindView(R.id.accidentHelp)
    TextView accidentHelp;
    /**
     * Assigned on every onResume and unsubscribed in onPause; onPause relies on onResume having
     * run first, which the activity lifecycle ensures, so it is not null there.
     */
    private Subscription accountSubscription;
    /**
     * Holds the DiaX-off watch started by diaxAppClick and is null when none is active, which lets
     * clearDiaxSubscription run any number of times.
     */
    private Subscription diaxSubscription;

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // dismiss() touches the bound views, so it must come after setContentView.
        dismiss();
    }

    /**
     * mark the more menu entry as selected and hide the unavailable entries
     */
    private void dismiss()
    {
        menuMoreImageView.setSelected(true);
        // GONE removes these three entries from the layout, so the remaining entries close up
        // instead of leaving empty gaps.
        diaxApp.setVisibility(View.GONE);
        accidentHelp.setVisibility(View.GONE);
        addOnShopView.setVisibility(View.GONE);
    }

    @Override
    protected final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A reused instance that receives a new intent does not pass through onCreate, so the
        // selected marker and hidden entries are applied again here.
        dismiss();
    }

    @Override
    protected final void onResume()
    {
        super.onResume();

        // The user is read again on every resume rather than once in onCreate, so coming back from
        // another screen, such as the account screen opened from this menu, queries the current
        // user anew.
        accountSubscription = accountProvider.getCurrentUser()
                                             .subscribeOn(AndroidSchedulers.mainThread())
                                             .subscribe(SafeObserver.e(
                                                     "dataNameFetchFail",
                                                     accountBase -> {
                                                         try
                                                         {
                                                             // TextUtils.isEmpty treats null and "" alike, so a
                                                             // user whose surname is either one shows the mail
                                                             // address, and any surname with text is shown
                                                             // instead of the mail.
                                                             if (TextUtils.isEmpty(accountBase.getSurname()))
                                                             {
                                                                 accountView.setText(accountBase.getMail());
                                                             }
                                                             else
                                                             {
                                                                 accountView.setText(accountBase.getSurname());
                                                             }
                                                         }
                                                         catch (Exception e)
                                                         {
                                                             // Any exception from reading the account or setting
                                                             // the text is logged and kept here, so the header
                                                             // keeps its previous text and the error does not
                                                             // reach the observer's error path.
                                                             Timber.e(e, "FIXME null pointer");
                                                         }
                                                     }
                                                 , throwable -> handleError(throwable)));
    }

    @Override
    protected final void onPause()
    {
        super.onPause();
        // Unsubscribing stops a late result from writing into the header while paused, and the
        // DiaX watch is released so no listener stays registered with DongleManager.
        accountSubscription.unsubscribe();
        clearDiaxSubscription();
    }

    @Override
    protected final int getToolbarTitleRes()
    {
        return R.string.title_activity_more;
    }

    @OnClick
    final void breakdownServiceClick()
    {
        Intent intent = new Intent(this, BreakdownAssistActivity.class);
        // Every navigation entry follows this pattern: an explicit intent plus the slide animation
        // bundle, which ActivityCompat.startActivity applies where the platform supports activity
        // options.
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void accidentHelpClick()
    {
        Toast.makeText(this, "accidentHelp", Toast.LENGTH_SHORT).show();
    }

    @OnClick
    final void workshopsClick()
    {
        // The same screen is also opened from onRequestPermissionsResult when request code 209 is
        // granted.
        Intent intent = new Intent(this, ServiceSearchActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void gasStationClick()
    {
        Intent intent = new Intent(this, GasStationActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void accountViewClick()
    {
        Intent intent = new Intent(this, UserAccountActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void garageViewClick()
    {
        Intent intent = new Intent(this, GarageOverviewActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void settingsViewClick()
    {
        Intent intent = new Intent(this, AppSettingsActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void fuelPriceViewClick()
    {
        Intent intent = new Intent(this, FuelPriceActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void helpViewClick()
    {
        Intent intent = new Intent(this, HelpActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void addOnShopViewClick()
    {
        Intent intent = new Intent(this, PinEntryActivity.class);
        // MODE_ADD_ON_SHOP under EXTRA_MODE lets PinEntryActivity tell this entry apart from its
        // other callers.
        intent.putExtra(PinEntryActivity.EXTRA_MODE, PinEntryActivity.MODE_ADD_ON_SHOP);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void oderDongleViewClick()
    {
        Intent intent = new Intent(this, WhatIsDongleActivity.class);
        ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
    }

    @OnClick
    final void diaxAppClick(View holderView)
    {
        // The toast comes first because the shutdown finishes asynchronously; this handler returns
        // before DongleManager reports the service off.
        Toast.makeText(this, getString(R.string.more_please_wait_to_shutdown_diax),
                       Toast.LENGTH_SHORT).show();
        // Observable.create runs its lambda synchronously on subscribe, so the subscriber is
        // registered with DongleManager before the running check below. Each value DongleManager
        // then pushes triggers a check, and once isDiaXServiceRunning is false the watch is
        // released.
        diaxSubscription = Observable.create(subscriber -> DongleManager.getInstance().setDiaxOffSubscriber(subscriber))
                                     .subscribe(SafeObserver.e(
                                             "diax subscriber"
                                             ,x -> {
                                                 //clean if diax is off
                                                 if (!DongleManager.getInstance().isDiaXServiceRunning())
                                                 {
                                                     clearDiaxSubscription();
                                                 }
                                             }
                                     ));
        // When the service is running, drivingProvider is asked to stop and the watch waits for
        // DongleManager to report. When it is already off there is nothing to wait for, so the
        // watch is released at once.
        if(DongleManager.getInstance().isDiaXServiceRunning())
        {
            drivingProvider.stop();
        }
        else
        {
            clearDiaxSubscription();
        }
    }

    /**
     * Unsubscribes only a still-active subscription and then forgets it. DongleManager's listener
     * is reset to null on every call, even when diaxSubscription was already null.
     */
    final void clearDiaxSubscription() {
        if(diaxSubscription != null)
        {
            if(!diaxSubscription.isUnsubscribed())
            {
                diaxSubscription.unsubscribe();
            }
            diaxSubscription = null;
        }
        DongleManager.getInstance().setDiaxOffSubscriber(null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // A cancelled permission dialog delivers an empty grantResults array, which counts as
        // denied. Only the first result is read, so a request for several permissions is judged by
        // its first one.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Timber.tag("PERMISSIONS").i(
                "Permission granted? %s, requestCode: %s", granted, requestCode);
        // Only request code 209 is acted on; any other code is logged above and otherwise ignored.
        switch (requestCode)
        {
            case 209:
                if (granted)
                {
                    Intent intent = new Intent(this, ServiceSearchActivity.class);
                    ActivityCompat.startActivity(this, intent, TransitionAnimation.slideOptions(this).toBundle());
                }
                else
                {
                    Toast.makeText(this, R.string.runtime_permissions_location_access_denial,
                                   Toast.LENGTH_LONG)
                         .show();
                }
                break;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: for request code 404, drivingProvider.start() is called
        // whenever the service is still found off when the launched activity returns.
        if (requestCode == 404)
        {
            if (!DongleManager.getInstance().isDiaXServiceRunning())
            {
                Timber.d("SettingsActivity, startDiaX again.");
                // we need to try this again
                drivingProvider.start();
            }
        }
    }
}
