/*
 * Builds the Teaser models shown by GenericTeaserViewHolder, with one static method per situation,
 * such as disabled Bluetooth or GPS, a missing connector or dongle, or a dongle to connect, order
 * or switch on. Each method pairs image and string resource ids with click actions, either taken
 * from the caller or built here. Values for {model} and {pin} travel as key/value pairs that the
 * holder substitutes into the strings, with model names looked up in dongleModels.
 * Customer-service actions go through showCallCenterDialog, which asks for confirmation before
 * opening the dialer.
 */
package de.velleren.connected.teaser;

import de.velleren.connected.utils.dialog.BaseDialog.DialogResultOnSubscribe;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.bosch.CDLSDK.api.bluetooth.BluetoothProvider;
import com.bosch.CDLSDK.internal.webservice.interceptor.TenantInformation;
import com.bosch.CDLSDK.model.dongle.compatibility.DongleInfo;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.settings.OrderDongleActivity;
import de.velleren.connected.teaser.model.Teaser;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.BooleanDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class TeaserFactory {

    // Maps dongle ids to the model name shown in teaser texts
    private static final Map<String, String> dongleModels;

    static {
        // Several ids share one model name. Ids not listed return null, which the factory methods
        // turn into an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("00", "B1");
        map.put("01", "B2");
        map.put("04", "B3");
        map.put("07", "B1");
        map.put("08", "B2");
        map.put("09", "B3");
        // The table is wrapped as unmodifiable, so the shared static map cannot be changed after
        // class initialisation.
        dongleModels = Collections.unmodifiableMap(map);
    }

    /**
     * Shows a non-cancelable yes/no dialog with the phone number formatted into its message. On a
     * true result it opens the dialer prefilled with "tel:" plus the number. The view's context
     * must be a BaseActivity, because the dialog is shown through its support fragment manager.
     */
    private static void showCallCenterDialog(View clickedView, String phoneNumber) {
        BooleanDialog dialog = BooleanDialog.createWithTexts(clickedView.getContext().getString(R.string.call_center_dialog_title),
                String.format(clickedView.getContext().getString(R.string.call_center_dialog_message), phoneNumber),
                clickedView.getContext().getString(R.string.breakdown_assist_dialog_call),
                clickedView.getContext().getString(R.string.firmware_update_decline));
        dialog.setCancelable(false);
        if (!dialog.isAdded()) {
            if (!dialog.isVisible()) {
                dialog.show(((BaseActivity) clickedView.getContext()).getSupportFragmentManager(), "dialog_fragment");
                Observable observable = Observable.create(DialogResultOnSubscribe.create(dialog));
                observable.subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(SafeObserver.e("server select", response -> {
                            if ((Boolean) response) {
                                Intent service = new Intent(Intent.ACTION_DIAL);
                                service.setData(Uri.parse("tel:" + phoneNumber));
                                // ACTION_DIAL only prefills the number and does not place the
                                // call. The resolveActivity check avoids starting an intent that
                                // no installed app can handle, which would otherwise throw.
                                if (service.resolveActivity((clickedView.getContext()).getPackageManager()) != null) {
                                    clickedView.getContext().startActivity(service);
                                }
                            }
                        }));
            }
        }
    }

    /**
     * The click argument is ignored; the action only asks the provider to enable Bluetooth.
     */
    public static Teaser bluetoothDisabledTeaser(BluetoothProvider bluetoothProvider) {
        return new Teaser(
                R.drawable.teaser_bluetooth,
                R.string.teaser_title_bluetooth_disabled,
                R.string.teaser_description_bluetooth_disabled,
                R.string.teaser_button_bluetooth_disabled,
                o -> bluetoothProvider.callEnableBluetooth(),
                null
        );
    }

    public static Teaser gpsDisabledTeaser(Action1<Boolean> gpsDisabledListener) {
        return new Teaser(
                R.drawable.teaser_gps,
                R.string.teaser_title_gps_disabled,
                R.string.teaser_description_gps_disabled,
                R.string.teaser_button_gps_disabled,
                o -> {
                    // Click actions receive their argument as an Object, so the cast assumes the
                    // caller passes the clicked View.
                    View v = (View) o;
                    ActivityCompat.startActivity(v.getContext(), new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), null);
                    // The listener gets true as soon as the location settings screen is launched,
                    // not after the user has changed anything there.
                    gpsDisabledListener.call(Boolean.TRUE);
                },
                null
        );
    }

    /**
     * The phone number is read from tenantInformation inside the lambda, so it is taken at click
     * time rather than when the teaser is built.
     */
    public static Teaser noObdTeaser(TenantInformation tenantInformation, Action1<View> closeClickListener) {
        return new Teaser(
                R.drawable.teaser_no_connector,
                R.string.teaser_title_no_obd_available,
                R.string.teaser_description_no_obd_available,
                R.string.teaser_button_call_customer_service,
                o -> showCallCenterDialog((View) o, tenantInformation.phone),
                closeClickListener
        );
    }

    public static Teaser noDongleTeaser(TenantInformation tenantInformation, Action1<View> closeClickListener) {
        return new Teaser(
                R.drawable.teaser_no_connector,
                R.string.teaser_title_no_dongle_available,
                R.string.teaser_description_no_dongle_available,
                R.string.teaser_button_call_customer_service,
                o -> showCallCenterDialog((View) o, tenantInformation.phone),
                closeClickListener
        );
    }

    /**
     * An id missing from dongleModels makes {model} resolve to an empty string. For example, "07"
     * gives "B1", while an unlisted "05" gives "". The pin is substituted as given.
     */
    public static Teaser connectAnotherDongleTeaser(String id, String pin, Action1<View> buttonClickListener) {
        return new Teaser(
                R.drawable.teaser_connector_pin,
                R.string.teaser_title_connect_another_dongle,
                R.string.teaser_description_connect_another_dongle,
                R.string.teaser_button_connect_another_dongle,
                buttonClickListener,
                null,
                new Pair<>("{model}", dongleModels.get(id) != null ? dongleModels.get(id) : ""),
                new Pair<>("{pin}", pin)
        );
    }

    public static Teaser howToConnectTeaser(Action1<View> teaserClickListener, Action1<View> closeClickListener) {
        return new Teaser(
                R.drawable.teaser_connector_pin,
                R.string.teaser_title_how_to_connect,
                R.string.teaser_description_how_to_connect,
                R.string.teaser_button_how_to_connect,
                R.string.teaser_need_to_order,
                teaserClickListener,
                closeClickListener,
                null
        );
    }

    /**
     * The button opens OrderDongleActivity with a slide transition, and {model} is derived from
     * the dongle's id the same way as in connectAnotherDongleTeaser.
     */
    public static Teaser presentDongleTeaser(DongleInfo dongleInfo, Action1<View> closeClickListener) {
        return new Teaser(
                R.drawable.teaser_dongle,
                R.string.teaser_title_present_dongle,
                R.string.teaser_description_present_dongle,
                R.string.teaser_button_present_dongle,
                R.string.teaser_already_have_one,
                o -> {
                    View v = (View) o;
                    ActivityCompat.startActivity(v.getContext(), new Intent(v.getContext(), OrderDongleActivity.class),
                            TransitionAnimation.slideOptions(v.getContext()).toBundle());
                },
                closeClickListener,
                new Pair<>("{model}", dongleModels.get(dongleInfo.getId()) != null ? dongleModels.get(dongleInfo.getId()) : "")
        );
    }

    /**
     * Built with the phone-number constructor. The holder shows the number underlined, and a tap
     * on it goes through the confirmation dialog to the dialer.
     */
    public static Teaser phoneCallTeaser(TenantInformation tenantInformation, Action1<View> teaserClickListener) {
        return new Teaser(
                tenantInformation.phone,
                teaserClickListener,
                (view, phone) -> showCallCenterDialog(view, phone)
        );
    }

    /**
     * closeClickListener sits in the argument position where the other six-argument teasers pass
     * their button action, and null follows it.
     */
    public static Teaser switchOnTeaser(Action1<View> closeClickListener) {
        return new Teaser(
                R.drawable.teaser_dongle_paused,
                R.string.teaser_title_switch_on,
                R.string.teaser_description_switch_on,
                R.string.teaser_button_switch_on,
                closeClickListener,
                null
        );
    }
}
