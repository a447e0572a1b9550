/*
 * Binds views from an EditVehicleActivity layout to the activity's fields and click handlers using
 * ButterKnife, and undoes that binding in unbind. The constructor looks up each view in source and
 * stores some of them on the activity. For each clickable view it also keeps its own reference, so
 * unbind can detach the listener. All lookups are required except the parameters button, which may
 * be missing from the layout and is null-checked both when binding and when unbinding.
 */
package de.velleren.connected.garage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;
import de.velleren.connected.utils.ToolbarExtraView;

public final class EditVehicleActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set while bound; unbind uses a null here to detect that it has already been called.
     */
    private EditVehicleActivity target;
    /**
     * These references exist only so unbind can remove listeners; some clickable views, such as
     * the picture button, have no activity field at all.
     */
    private View toolbarOkView;
    private View changePictureView;
    private View changePlateCancelView;
    private View changeParametersView;
    private View removeVehicleView;
    private View changeNameCancelView;
    private View tankVolumeCancelView;

    /**
     * super binds the base-class views first. If a required view is missing from source, the Utils
     * lookup throws with the quoted description, and construction stops before any later bindings
     * are made.
     */
    public EditVehicleActivity_ViewBinding(EditVehicleActivity target, View source) {
        super(target, source);

        this.target = target;
        target.editCarImage = Utils.findRequiredViewAsType(source, R.id.editCarImage, "field 'editCarImage'", ImageView.class);
        target.changeName = Utils.findRequiredViewAsType(source, R.id.editCarChangeName, "field 'changeName'", EditText.class);
        target.changePlateNumbers = Utils.findRequiredViewAsType(source, R.id.editCarChangePlateNumbers, "field 'changePlateNumbers'", EditText.class);
        // This view is stored both on the activity and in changePlateCancelView, and unbind clears
        // both references.
        View view = Utils.findRequiredView(source, R.id.editCarChangePlateCancel, "field 'editCarChangePlateCancel' and method 'changePlateCancelClick'");
        target.editCarChangePlateCancel = view;
        this.changePlateCancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.changePlateCancelClick();
            }
        });
        target.editCarLeftColumn = Utils.findRequiredViewAsType(source, R.id.editCarLeftColumn, "field 'editCarLeftColumn'", TextView.class);
        target.editCarRightColumn = Utils.findRequiredViewAsType(source, R.id.editCarRightColumn, "field 'editCarRightColumn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbarRightIcon, "field 'toolbarOk' and method 'toolbarOkClick'");
        // castView checks that the found view is a ToolbarExtraView for the field, while the
        // listener is set through the plain View reference kept for unbinding.
        target.toolbarOk = Utils.castView(view, R.id.toolbarRightIcon, "field 'toolbarOk'", ToolbarExtraView.class);
        this.toolbarOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.toolbarOkClick();
            }
        });
        target.textEditCarTankCapacity = Utils.findRequiredViewAsType(source, R.id.textEditCarTankCapacity, "field 'textEditCarTankCapacity'", TextView.class);
        target.editCarTankCapacity = Utils.findRequiredViewAsType(source, R.id.editCarTankCapacity, "field 'editCarTankCapacity'", EditText.class);
        view = Utils.findRequiredView(source, R.id.editCarChangePicture, "method 'changePictureClick'");
        this.changePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.changePictureClick();
            }
        });
        // Uses findViewById instead of a required lookup, so a layout without this button is still
        // accepted, and changeParametersClick can then never fire.
        view = source.findViewById(R.id.editCarChangeParameters);
        if (view != null) {
            this.changeParametersView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View v) {
                    target.changeParametersClick();
                }
            });
        }

        view = Utils.findRequiredView(source, R.id.editCarRemoveVehicle, "method 'removeVehicleClick'");
        this.removeVehicleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.removeVehicleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.editCarChangeNameCancel, "method 'changeNameCancelClick'");
        this.changeNameCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.changeNameCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.editCarTankVolumeCancel, "method 'changeTankCapacityCancelClick'");
        this.tankVolumeCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.changeTankCapacityCancelClick();
            }
        });
    }

    @Override
    public final void unbind() {
        // A second call fails with IllegalStateException because the first call left target null.
        final EditVehicleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before anything else, so any later unbind fails fast; the activity's
        // view fields are then nulled so the activity stops holding these views.
        this.target = null;
        target.editCarImage = null;
        target.changeName = null;
        target.changePlateNumbers = null;
        target.editCarChangePlateCancel = null;
        target.editCarLeftColumn = null;
        target.editCarRightColumn = null;
        target.toolbarOk = null;
        target.textEditCarTankCapacity = null;
        target.editCarTankCapacity = null;
        this.changePlateCancelView.setOnClickListener(null);
        this.changePlateCancelView = null;
        this.toolbarOkView.setOnClickListener(null);
        this.toolbarOkView = null;
        this.changePictureView.setOnClickListener(null);
        this.changePictureView = null;
        // Null when the optional parameters button was not found at bind time, so there is no
        // listener to remove.
        if (this.changeParametersView != null) {
            this.changeParametersView.setOnClickListener(null);
            this.changeParametersView = null;
        }

        this.removeVehicleView.setOnClickListener(null);
        this.removeVehicleView = null;
        this.changeNameCancelView.setOnClickListener(null);
        this.changeNameCancelView = null;
        this.tankVolumeCancelView.setOnClickListener(null);
        this.tankVolumeCancelView = null;
        // Base-class bindings are released last, after this class's own fields and listeners have
        // been cleared.
        super.unbind();
    }
}
