/*
 * Binds the views of the Bluetooth activation screen to fields of a BluetoothActivationActivity
 * and routes clicks on its two buttons to the activity's handler methods, after
 * BaseActivity_ViewBinding binds the base-class views. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once per binding.
 */
package de.velleren.connected.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public class BluetoothActivationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BluetoothActivationActivity target;
    /**
     * The two button views are kept only so that unbind can remove their click listeners.
     */
    private View buttonConnectView;
    private View buttonNextView;

    public BluetoothActivationActivity_ViewBinding(final BluetoothActivationActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the layout lacks this id, using the quoted text to name the
        // field and method; castView then fails if the view is not a Button.
        View view = Utils.findRequiredView(source, R.id.buttonConnect, "field 'buttonConnect' and method 'buttonConnectClick'");
        target.buttonConnect = Utils.castView(view, R.id.buttonConnect, "field 'buttonConnect'", Button.class);
        this.buttonConnectView = view;
        // DebouncingOnClickListener suppresses rapid repeated taps, so they do not each call
        // buttonConnectClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonConnectClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'buttonNextClick'");
        target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", Button.class);
        this.buttonNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonNextClick();
            }
        });
        target.imageBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.imageBluetoothStatus, "field 'imageBluetoothStatus'", ImageView.class);
        target.textBluetoothActivationTitle = Utils.findRequiredViewAsType(source, R.id.textBluetoothActivationTitle, "field 'textBluetoothActivationTitle'", TextView.class);
        target.textBluetoothActivationMessage = Utils.findRequiredViewAsType(source, R.id.textBluetoothActivationMessage, "field 'textBluetoothActivationMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        BluetoothActivationActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of touching
        // views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonConnect = null;
        target.buttonNext = null;
        target.imageBluetoothStatus = null;
        target.textBluetoothActivationTitle = null;
        target.textBluetoothActivationMessage = null;
        // Removing the listeners drops the anonymous classes' references to the activity;
        // super.unbind runs last, so the base bindings are cleared after this class's own.
        this.buttonConnectView.setOnClickListener(null);
        this.buttonConnectView = null;
        this.buttonNextView.setOnClickListener(null);
        this.buttonNextView = null;
        super.unbind();
    }
}
