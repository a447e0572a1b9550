/*
 * Screen for editing one garage vehicle, whose id comes from the "key_vehicle_id" intent extra.
 * Each resume reloads the vehicle, and onNext fills the name, plate, tank capacity and summary
 * fields from it, leaving alone any field that already holds text. A new picture goes from the
 * camera (request 1111) or the gallery (2222) to VehicleImageActivity (3333), which hands back
 * image URLs and the field texts. Saving writes the fields into the in-memory vehicle, updates it
 * through garageProvider and, after a new image, syncs it. Deleting first checks the dongle
 * connection and the garage size, then removes the vehicle and all of its stored data. The fields
 * garageVehicle, imageUrl, tankCapacityChanged and progressDialog carry state between these paths;
 * saving relies on onNext having already set garageVehicle.
 */
package de.velleren.connected.garage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bosch.CDLSDK.SDK;
import com.bosch.CDLSDK.api.dongle.content.DiaxIdentProvider;
import com.bosch.CDLSDK.api.fuel.FuelProvider;
import com.bosch.CDLSDK.api.fuel.RefuelProvider;
import com.bosch.CDLSDK.api.mileage.MileageProvider;
import com.bosch.CDLSDK.api.reminder.ReminderProvider;
import com.bosch.CDLSDK.api.triplog.TriplogProvider;
import com.bosch.CDLSDK.api.utils.UtilsComponent;
import com.bosch.CDLSDK.api.vehicle.ConnectedVehicleProvider;
import com.bosch.CDLSDK.api.vehicle_status.VehicleStatusProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.dongle.VinReader;
import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.bosch.CDLSDK.model.cars.Garage;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.TankCapacityInquiry;
import com.bosch.CDLSDK.model.cars.VehicleConnectionEvent;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.bosch.CDLSDK.model.value.CapacityValue;
import com.bosch.CDLSDK.tools.HasDongle;
import com.bosch.CDLSDK.tools.PermissionsChecker;
import com.bosch.CDLSDK.tools.Utils;
import com.bosch.CDLSDK.tools.lambda.NoOp;
import com.bosch.CDLSDK.tools.rx.SafeObserver;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.enums.Unit;
import de.velleren.connected.garage.overview.GarageOverviewActivity;
import de.velleren.connected.setup.ManualVehicleIdentActivity;
import de.velleren.connected.utils.DateTools;
import de.velleren.connected.utils.HideKeyboardInterface;
import de.velleren.connected.utils.LiveFormatter;
import de.velleren.connected.utils.SimpleTextWatcher;
import de.velleren.connected.utils.TextTools;
import de.velleren.connected.utils.ToolbarExtraView;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.CustomDialogFragment;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Receives the garage vehicle stream itself through onNext and onError, and implements
 * CustomDialogFragment.OnClickListener, whose onClick opens the garage overview.
 */
@HideKeyboardInterface public final class EditVehicleActivity extends BaseActivity
  implements Observer<GarageVehicle>, CustomDialogFragment.OnClickListener {

  @BindView(R.id.editCarImage) ImageView editCarImage;
  @BindView(R.id.editCarLeftColumn) TextView editCarLeftColumn;
  @BindView(R.id.editCarRightColumn) TextView editCarRightColumn;
  @BindView(R.id.changePlateNumbers) EditText changePlateNumbers;
  @BindView(R.id.editCarChangePlateCancel) View editCarChangePlateCancel;
  @BindView(R.id.changeName) EditText changeName;
  /**
   * Editable tank capacity; textEditCarTankCapacity below is only its label.
   */
  @BindView(R.id.editCarTankCapacity) EditText editCarTankCapacity;
  @BindView(R.id.textEditCarTankCapacity) TextView textEditCarTankCapacity;
  @BindView(R.id.toolbar_ok) ToolbarExtraView toolbarOk;

  /**
   * Set together with imageUrl only when VehicleImageActivity returns RESULT_OK, and written to
   * the vehicle only when imageUrl is non-null.
   */
  @Nullable private String thumbnailUrl;
  /**
   * Path of the temp file the camera writes into; the 1111 result reads its EXIF orientation from
   * here.
   */
  @Nullable private String photoFilePath;
  /**
   * Content URI for the same file, handed to the camera as EXTRA_OUTPUT and later to
   * VehicleImageActivity; it is saved in onSaveInstanceState so it survives recreation of the
   * activity.
   */
  @Nullable private Uri photoUri;

  /**
   * Created on the first onNext and reused; they are detached while onNext refills the fields, so
   * setText calls made there never reach them.
   */
  @Nullable private EmptyTextWatcher plateTextWatcher;
  @Nullable private EmptyTextWatcher nameTextWatcher;

  @Inject RefuelProvider refuelProvider;
  @Inject TriplogProvider triplogProvider;
  @Inject MileageProvider mMileageProvider;
  @Inject ReminderProvider reminderProvider;
  @Inject VehicleDetailsParameters parametersLayout;
  @Inject DiaxIdentProvider diaxIdentProvider;
  @Inject ConnectedVehicleProvider connectedVehicleProvider;
  @Inject FuelProvider fuelProvider;
  @Inject VehicleStatusProvider vehicleStatusProvider;
  /**
   * Used during deletion to clear the dongle content entry stored for the vehicle's VIN.
   */
  @Preferences(Preferences.Type.USER) @Inject SharedPreferences userPreferences;

  /**
   * Created in onResume and unsubscribed in onPause, so each visible period has exactly one
   * vehicle subscription.
   */
  @Nullable private Subscription subscription;
  /**
   * Latest vehicle from onNext, assigned at the end of it; null until the first emission, and
   * toolbarOkClick dereferences it.
   */
  GarageVehicle garageVehicle = null;
  /**
   * Compared in removeVehicleClick with the VIN of the vehicle currently connected over the
   * dongle.
   */
  String vin = null;
  /**
   * Non-null only after a new picture was accepted; it decides whether saving sets the image
   * fields and syncs, and which URL onNext loads into the image view.
   */
  String imageUrl;
  String vehicleId;
  /**
   * Set by any accepted capacity edit, clearing included; saving uses it for the zero-capacity
   * guard and to persist the TankCapacityInquiry.
   */
  boolean tankCapacityChanged = false;

  /**
   * Non-null while an update or delete is running; toolbarOkClick also uses it as a guard against
   * a second save.
   */
  @Nullable TransparentProgressDialog progressDialog;

  /**
   * Builds the static parts of the form; the vehicle data itself arrives later through onResume
   * and onNext.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_car);
    System.gc();

    // Label text is the tank volume string followed by whatever Unit.TANK_CAPACITY prints, in
    // parentheses.
    textEditCarTankCapacity.setText(
        new StringBuilder(getString(R.string.add_car_tank_volumen)).append(" (")
            .append(Unit.TANK_CAPACITY)
            .append(")")
            .toString());

    // Only the URI key is checked, because onSaveInstanceState writes both keys together; this
    // lets a camera result still find its file when the activity was recreated while the camera
    // app was in front.
    if (savedInstanceState != null && savedInstanceState.containsKey("de.velleren.photo.path")) {
      photoUri = savedInstanceState.getParcelable("de.velleren.photo.path");
      photoFilePath = savedInstanceState.getString("de.velleren.photo.file.path");
    }

    // When the tenant configuration sets hasLicensePlate, the plate field is read-only and its
    // clear button hidden.
    if (accountProvider.getTenantConfiguration().hasLicensePlate) {
      editCarChangePlateCancel.setVisibility(View.GONE);
      changePlateNumbers.setEnabled(false);
    }

    // Limits the plate field to alphanumeric input.
    changePlateNumbers.setFilters(TextTools.createAlphanumericFilters());
  }

  /**
   * Re-reads the id and resubscribes on every resume, so returning from the parameter or image
   * screens shows fresh data; results arrive on the main thread in onNext or onError.
   */
  @Override protected void onResume() {
    super.onResume();
    vehicleId = getIntent().getStringExtra("key_vehicle_id");
    subscription = garageProvider.getGarageVehicle(vehicleId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this);
  }

  @Override protected void onPause() {
    super.onPause();
    // Stops delivery to onNext while the activity is paused; onResume subscribes again.
    subscription.unsubscribe();
  }

  /**
   * Photo paths are stored only while a camera capture is pending; any exception from saving state
   * is logged and swallowed, so the activity does not crash here.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    try {
      super.onSaveInstanceState(outState);
      if (photoUri != null) {
        outState.putParcelable("de.velleren.photo.path", photoUri);
        outState.putString("de.velleren.photo.file.path", photoFilePath);
      }
    } catch (Exception e) {
      Timber.e(e, "Poof, on save instance crashed? Fragments to blame?");
    }
  }

  /**
   * The navigation icon is a cancel icon that finishes without saving.
   */
  @Override protected void setupToolbar(Toolbar toolbar) {
    toolbar.setTitle(getString(R.string.title_activity_edit_car));
    setSupportActionBar(toolbar);
    getSupportActionBar().show();
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationIcon(R.drawable.cancel);
    toolbar.setNavigationOnClickListener(view -> finish());
  }

  /**
   * The VehicleImageActivity intent is built before the switch with the image view size and the
   * current field texts, so the image screen can hand the texts back through the 3333 case.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Intent editVehicleImageIntent = new Intent(this, VehicleImageActivity.class);
    editVehicleImageIntent.putExtra("carImageWidth", editCarImage.getWidth());
    editVehicleImageIntent.putExtra("carImageHeight", editCarImage.getHeight());
    editVehicleImageIntent.putExtra("vehicleName", this.changeName.getText().toString());
    editVehicleImageIntent.putExtra("vehiclePlates", this.changePlateNumbers.getText().toString());
    editVehicleImageIntent.putExtra("vehicleCapacity",
        this.editCarTankCapacity.getText().toString());

    switch (requestCode) {
      // Camera result: the photo already sits in the file prepared by takePhoto, so data is not
      // read here.
      case 1111:
        if (resultCode == Activity.RESULT_OK) {
          try {
            // create new exif interface with the latest photo
            if (photoFilePath != null) {
              // If photoFilePath was lost or EXIF reading fails, the image screen is started
              // without an orientation extra.
              ExifInterface exif = new ExifInterface(photoFilePath);
              editVehicleImageIntent.putExtra("de.velleren.orientation",
                  exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            }
          } catch (IOException e) {
            Timber.e(e, "Getting exif failed");
          }
          // photoUri is forwarded even when reading EXIF failed.
          editVehicleImageIntent.putExtra("imageURL", photoUri);
          startActivityForResult(editVehicleImageIntent, 3333);
        }
        break;

      // Gallery result: the picked image is identified only by the content URI in data.
      case 2222:
        if (resultCode == Activity.RESULT_OK) {
          Uri imageFromGalleryUri = data.getData();
          editVehicleImageIntent.putExtra("imageURL", imageFromGalleryUri);

          // The stream is closed by try-with-resources; a failure to open or parse it, including a
          // NullPointerException, is only logged and the image screen still starts without
          // orientation.
          try (InputStream input = getContentResolver().openInputStream(imageFromGalleryUri)) {
            // read the orientation of the picked image
            ExifInterface exif = new ExifInterface(input);
            editVehicleImageIntent.putExtra("de.velleren.orientation",
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
          } catch (IOException | NullPointerException e) {
            Timber.e(e,
                "Loading image's EXIF orientation attribute failed! "
                    + "Image with uri %s was loaded from a gallery.",
                imageFromGalleryUri);
          }
          startActivityForResult(editVehicleImageIntent, 3333);
        }
        break;

      // Result of VehicleImageActivity; without data it is passed to the superclass and no field
      // changes.
      case 3333:
        if (data == null) {
          super.onActivityResult(requestCode, resultCode, data);
          break;
        }
        Bundle bundle = data.getExtras();

        // New image URLs are taken only on RESULT_OK, but the field texts below are restored for
        // any result code.
        if (resultCode == Activity.RESULT_OK) {
          imageUrl = bundle.getString("vehicle_image_url", null);
          thumbnailUrl = bundle.getString("vehicle_thumbnail_url", null);
        }

        TextView name = this.changeName;
        String nameText = bundle.getString("vehicleName");
        // Empty returned texts never overwrite a field, so for example a returned empty name
        // leaves the name the user typed.
        if (!TextUtils.isEmpty(nameText)) {
          name.setText(nameText);
        }

        TextView plates = this.changePlateNumbers;
        String platesText = bundle.getString("vehiclePlates");
        if (!TextUtils.isEmpty(platesText)) {
          plates.setText(platesText);
        }

        TextView capacity = this.editCarTankCapacity;
        String capacityText = bundle.getString("vehicleCapacity");
        if (!TextUtils.isEmpty(capacityText)) {
          capacity.setText(capacityText);
        }
        break;

      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override protected int getToolbarTitleRes() {
    return R.string.title_activity_edit_car;
  }

  @Override protected void applyBackTransition() {
    TransitionAnimation.exitToBottomTransition(this);
  }

  /**
   * The dialog's items call takePhoto or openImageChooser once the matching permission check
   * passes.
   */
  @OnClick void changePictureClick() {
    // Create an instance of the dialog fragment and show it
    DialogFragment dialog = new PhotoSelectionFragment();
    dialog.show(getFragmentManager(), "tag");
  }

  /**
   * The chooser result comes back to onActivityResult as request 2222.
   */
  void openImageChooser(String title) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(intent, title), 2222);
  }

  /**
   * Does nothing when no activity can handle the capture intent; on success the result comes back
   * as request 1111.
   */
  void takePhoto() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
      // Create the File where the photo should go
      File photoFile = null;
      try {
        // File names take the form JPG_ plus a yyyyMMdd_HHmmss stamp and an underscore, followed
        // by a random suffix from createTempFile and ".jpg", so repeated captures never collide.
        String timeStamp =
            new SimpleDateFormat("yyyyMMdd_HHmmss", DateTools.getLocale()).format(new Date());
        String imageFileName = "JPG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The mkdirs result is not checked; if the directory is still missing, createTempFile
        // throws, the error is logged, photoFile stays null and nothing is launched.
        if (!storageDir.exists()) {
          storageDir.mkdirs();
        }
        photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
      } catch (IOException ex) {
        Timber.e(ex, "Image file creation failed.");
      }
      // Continue only if the File was successfully created
      if (null != photoFile) {
        try {
          photoUri = FileProvider.getUriForFile(this,
              "com.bosch.boschcarserviceconnect.fileprovider", photoFile);
        } catch (IllegalArgumentException issue) {
          // FileProvider rejects files outside its configured paths; fall back to the gallery
          // chooser instead of crashing.
          openImageChooser(getString(R.string.edit_car_change_picture));
          return;
        }
        // Stored only after the URI was obtained, so a fallback to the chooser leaves the earlier
        // path untouched.
        photoFilePath = photoFile.getPath();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        takePictureIntent.putExtra("vehicleName", this.changeName.getText().toString());
        takePictureIntent.putExtra("vehiclePlates", this.changePlateNumbers.getText().toString());
        takePictureIntent.putExtra("vehicleCapacity",
            this.editCarTankCapacity.getText().toString());
        startActivityForResult(takePictureIntent, 1111);
      }
    }
  }

  /**
   * Save. The guard rejects a changed capacity of zero litres; for example clearing the field
   * makes the watcher store 0 L and set tankCapacityChanged, so only the toast appears and nothing
   * is sent.
   */
  @OnClick void toolbarOkClick() {
    if (tankCapacityChanged && garageVehicle.getConnectedVehicle()
        .getInformationCriteria("FAS")
        .getTankCapacity()
        .getValue(CapacityValue.Unit.LITER) == 0) {
      Toast.makeText(this, R.string.dashboard_tank_capacity_title, Toast.LENGTH_SHORT).show();
      return;
    }

    // Offline, only the no-internet dialog is shown and the vehicle object is left unchanged.
    if (Utils.isNetworkAvailable(this)) {
      // prevent double click
      if (progressDialog != null) return;
      // show the loading dialog while the vehicle is updated
      progressDialog = TransparentProgressDialog.newInstance();
      // From here until completion or error, progressDialog blocks repeated saves.
      progressDialog.show(getSupportFragmentManager(), "UpdatingVehicle");
      // Trimmed name and plate go into the in-memory connected vehicle; the tank capacity was
      // already written there by the field watcher.
      garageVehicle.getConnectedVehicle().setName(changeName.getText().toString().trim());
      garageVehicle.getConnectedVehicle().setRegistration(changePlateNumbers.getText().toString().trim());
      // Image fields change only after a new image was accepted; the thumbnail is copied with it
      // even when null.
      if (imageUrl != null) {
        garageVehicle.getConnectedVehicle().setImageUrl(imageUrl);
        garageVehicle.getConnectedVehicle().setThumbnailUrl(thumbnailUrl);
      }
      // Recorded in the user preferences under this vehicle's id, and only when the capacity was
      // edited.
      if(tankCapacityChanged) {
        TankCapacityInquiry.persist(SDK.getComponent(UtilsComponent.class).userPrefs(),
            garageVehicle.getVehicleId());
      }

      // The sync runs only after a new image and its errors are turned into an empty stream, so
      // only update failures reach the error branch; emitted values are ignored and completion
      // closes the screen.
      garageProvider.updateGarageVehicle(garageVehicle)
          .flatMap(aBoolean -> {
            if (imageUrl != null) {
              return connectedVehicleProvider.syncConnectedVehicle(garageVehicle.getVehicleId())
                  .onErrorResumeNext(Observable.empty());
            } else {
              return Observable.empty();
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(SafeObserver.e("Updating vehicle failed!", b -> NoOp.noOp(b), () -> {
            // Dismisses the progress dialog and clears the field before the toast and finish.
            TransparentProgressDialog.dismissSafely(progressDialog);
            progressDialog = null;
            Toast.makeText(getBaseContext(), getString(R.string.car_has_been_changed_msg),
                Toast.LENGTH_SHORT).show();
            finish();
          }, throwable -> {
            // Clearing progressDialog re-enables the save button so the user can retry.
            TransparentProgressDialog.dismissSafely(progressDialog);
            progressDialog = null;
            handleError(throwable);
          }));
    } else {
      showNoInternetDialog();
    }
  }

  /**
   * Opens the manual identification screen. The Vehicle snapshot copies the stored name and
   * registration, not the unsaved field texts; before the first onNext only the vehicle id is
   * sent.
   */
  @OnClick @Optional void changeParametersClick() {
    ActivityOptionsCompat options = TransitionAnimation.slideOptions(this);
    Intent intent = new Intent(this, ManualVehicleIdentActivity.class);
    intent.putExtra("key_vehicle_id", vehicleId);
    if (garageVehicle != null) {
      Vehicle vehicle = new Vehicle();
      vehicle.setVin(garageVehicle.getVin());
      vehicle.setVehicleId(garageVehicle.getVehicleId());
      if (garageVehicle.getConnectedVehicle() != null) {
        // Only keys whose criteria are non-null are copied, so missing entries stay unset on the
        // snapshot.
        for (String key : garageVehicle.getConnectedVehicle().getClassificationKeys()) {
          if (garageVehicle.getConnectedVehicle().getClassificationCriteria(key) != null) {
            vehicle.setClassificationCriteria(key,
                garageVehicle.getConnectedVehicle().getClassificationCriteria(key));
          }
        }
        vehicle.setName(garageVehicle.getConnectedVehicle().getName());
        vehicle.setRegistration(garageVehicle.getConnectedVehicle().getRegistration());
        vehicle.setPaths(garageVehicle.getConnectedVehicle().getPaths());
      }
      intent.putExtra("identified_edited_vehicle", vehicle);
    }
    ActivityCompat.startActivity(this, intent, options.toBundle());
  }

  /**
   * Deletion is blocked while this vehicle is the one connected over a running dongle service;
   * otherwise, or when the connection check fails, the garage is fetched and the delete dialog
   * chosen.
   */
  @OnClick void removeVehicleClick() {

    // Exactly one vehicle shows a blocking notice, since the last vehicle cannot be removed; more
    // than one asks for confirmation; a null garage, null list or empty list shows nothing.
    Action1<Garage> showGarageDeleteDialog = garage -> {
      if (garage != null && garage.getVehicles() != null) {
        if (garage.getVehicles().size() == 1) {
          CustomDialogFragment fragment =
              CustomDialogFragment.createWithResources(this, R.string.delete_vehicle_last_one_block_title,
                  R.string.delete_vehicle_last_one_block_body, R.string.dialog_ok, 0, null);
          fragment.show(getSupportFragmentManager(), "deleteDialogBlock");
        } else if (garage.getVehicles().size() > 1) {
          CustomDialogFragment fragment =
              CustomDialogFragment.createWithResources(this, R.string.edit_car_delete_dialog_title,
                  R.string.edit_car_delete_dialog_message, R.string.edit_car_delete_confirm,
                  R.string.edit_car_delete_cancel, new CustomDialogFragment.OnClickListener() {

                    // Runs on confirmation; the progress dialog stays until the whole chain
                    // completes or fails.
                    @Override public void onClick() {
                      progressDialog = TransparentProgressDialog.newInstance();
                      progressDialog.show(EditVehicleActivity.this.getSupportFragmentManager(),
                          "RemovingVehicleDialog");

                      // concat subscribes to each part only after the previous one completes:
                      // garage entry, then the connected vehicle, then the stored data. A failure
                      // stops the later parts, and collect reduces everything to one item, so only
                      // completion matters.
                      Observable deleteObservable = Observable.concat(
                          garageProvider.deleteGarageVehicleByVid(vehicleId),
                          connectedVehicleProvider.deleteConnectedVehicleByVid(vehicleId)
                              .doOnNext(o -> {
                                // For a vehicle with a manually entered VIN, the not-supported
                                // flag is set again and the dongle service restarted when the
                                // vehicle has a dongle; the content entry for the VIN is cleared
                                // in every case.
                                if (garageVehicle != null
                                    && garageVehicle.getConnectedVehicle() != null
                                    && garageVehicle.getConnectedVehicle().isManualVin()) {
                                  VinReader.setNotSupportedAvailable(true);
                                  if(HasDongle.check(garageVehicle)) {
                                    DongleManager.getInstance().restartDiax();
                                  }
                                }
                                diaxIdentProvider.clearContentPreferenceEntry(userPreferences,
                                    garageVehicle.getVin());
                              }),
                          Observable.merge(Observable.merge(Observable.merge(Observable.merge(Observable.merge(
                              Observable.merge(Observable.merge(
                                  refuelProvider.deleteAllRefuelingsByVid(vehicleId),
                                  triplogProvider.deleteAllTripsByVidFromDB(vehicleId)),
                                  errorProvider.deleteAllHealthChecksByVid(vehicleId)),
                                  errorProvider.deleteAllErrorsByVid(vehicleId)),
                                  mMileageProvider.deleteAllMileageByVehicleId(vehicleId)),
                                  reminderProvider.deleteAllByVid(vehicleId)),
                                  fuelProvider.deleteAllByVid(vehicleId)),
                              vehicleStatusProvider.deleteAllByVid(vehicleId)))
                          .collect(() -> new Object(), (o, number) -> NoOp.noOp(o, number));

                      // On completion the current vehicle is cleared if it was the deleted one,
                      // and RESULT_OK tells the caller that the vehicle is gone.
                      deleteObservable.subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(SafeObserver.e("ignored", nothing -> NoOp.noOp(nothing), () -> {
                            EditVehicleActivity.this.checkCurrentVehicleDeleted();
                            TransparentProgressDialog.dismissSafely(progressDialog);
                            progressDialog = null;
                            Intent returnIntent = new Intent();
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                          }, throwable -> {
                            TransparentProgressDialog.dismissSafely(progressDialog);
                            progressDialog = null;
                            EditVehicleActivity.this.handleError(throwable);
                          }));
                    }
                  });
          fragment.show(getSupportFragmentManager(), "deleteDialog");
        }
      }
    };

    if (DongleManager.getInstance().isDiaXServiceRunning()) {
      // Only the first connection event is used; single turns an empty stream into an error, which
      // also falls through to the garage fetch.
      liveDongleProvider.checkVehicleConnectionStatus()
          .take(1)
          .single()
          .map(event -> ((VehicleConnectionEvent) event).getVehicleVin())
          .subscribe(SafeObserver.e("ignored", currentVin -> {
            // vin is null before onNext has run, so the comparison fails and the normal delete
            // dialog follows.
            if (currentVin != null && currentVin.equals(vin)) {
              CustomDialogFragment fragment = CustomDialogFragment.createWithResources(this,
                  R.string.delete_vehicle_connected_block_title,
                  R.string.delete_vehicle_connected_block_body, R.string.dialog_ok, 0, null);
              fragment.show(getSupportFragmentManager(), "deleteDialogBlock");
            } else {
              garageProvider.getGarage().subscribe(
                  SafeObserver.d("error while getting garage", showGarageDeleteDialog));
            }
          }, throwable -> {
            garageProvider.getGarage().subscribe(
                SafeObserver.d("error while getting garage", showGarageDeleteDialog));
          }));
    } else {
      garageProvider.getGarage().subscribe(
          SafeObserver.d("error while getting garage", showGarageDeleteDialog));
    }
  }

  /**
   * Clearing fires the attached watchers; for the tank field that stores 0 L and marks it changed.
   */
  @OnClick public void changePlateCancelClick() {
    changePlateNumbers.setText("");
  }

  @OnClick void changeNameCancelClick() {
    changeName.setText("");
  }

  @OnClick void changeTankCapacityCancelClick() {
    editCarTankCapacity.setText("");
  }

  /**
   * Opens the garage overview with CLEAR_TOP, so activities above an existing overview instance
   * are closed.
   */
  @Override public void onClick() {
    ActivityCompat.startActivity(this, new Intent(this, GarageOverviewActivity.class).addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP), TransitionAnimation.slideOptions(this).toBundle());
  }

  @Override public void onCompleted() {
    //don't need it
  }

  /**
   * Only logged; the form keeps whatever it already shows.
   */
  @Override public void onError(Throwable e) {
    Timber.e(e, "image loading error");
  }

  /**
   * Runs for every emission, at least once per resume, and must tolerate fields that already hold
   * user text.
   */
  @Override public void onNext(GarageVehicle vehicle) {
    vin = vehicle.getVin();
    editCarImage.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          // Loading waits for layout so the image view has a real width and height to resize to;
          // the listener removes itself, so each emission loads only once.
          @Override public void onGlobalLayout() {
            editCarImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // A newly accepted image URL takes priority over the stored one; the placeholder icon
            // is used while loading and on error.
            RequestCreator request = Picasso.with(EditVehicleActivity.this)
                .load(TextUtils.isEmpty(imageUrl) ? vehicle.getConnectedVehicle().getImageUrl()
                    : imageUrl)
                .resize(editCarImage.getWidth(), editCarImage.getHeight())
                .centerCrop();
            request.placeholder(R.drawable.icon_garage_empty);
            request.error(R.drawable.icon_garage_empty)
                .into(editCarImage, null);
          }
        });

    // On the first call the watchers take their initial hadText from the still empty fields; on
    // later calls they are only detached for the refill.
    if (plateTextWatcher == null || nameTextWatcher == null) {
      plateTextWatcher = new EmptyTextWatcher(changePlateNumbers);
      nameTextWatcher = new EmptyTextWatcher(changeName);
    } else {
      changePlateNumbers.removeTextChangedListener(plateTextWatcher);
      changeName.removeTextChangedListener(nameTextWatcher);
    }

    ConnectedVehicle connectedVehicle = vehicle.getConnectedVehicle();
    // Only empty fields are filled, so text the user typed or that came back from the image screen
    // survives a resume.
    if (TextUtils.isEmpty(changeName.getText().toString())) {
      boolean isVehicleName = connectedVehicle != null;
      changeName.setText(isVehicleName ? connectedVehicle.getName() : "");
    }
    if (TextUtils.isEmpty(changePlateNumbers.getText().toString())) {
      boolean isPlateNumber = connectedVehicle != null;
      // The plate is shown in upper case, matching the alphanumeric input filter.
      changePlateNumbers.setText(
          isPlateNumber ? TextTools.toUpperCaseOrNull(connectedVehicle.getRegistration()) : "");
    }

    changePlateNumbers.addTextChangedListener(plateTextWatcher);
    changeName.addTextChangedListener(nameTextWatcher);

    // The two summary columns are only filled when a connected vehicle exists; otherwise they keep
    // their previous text.
    boolean isVehicleObject = connectedVehicle != null;
    if (isVehicleObject) {
      String[] parameters = VehicleDetailsParameters.buildVehicleSummary(connectedVehicle, this);
      editCarLeftColumn.setText(parameters[0]);
      editCarRightColumn.setText(parameters[1]);
    }

    // An empty field is filled from the stored litres converted with Unit.TANK_CAPACITY and
    // rounded, for example 55.4 becomes 55 if the conversion leaves litres unchanged.
    if (TextUtils.isEmpty(editCarTankCapacity.getText().toString())) {
      CapacityValue capacityValue =
          vehicle.getConnectedVehicle().getInformationCriteria("FAS").getTankCapacity();
      editCarTankCapacity.setText(Long.toString(Math.round(
          Unit.TANK_CAPACITY.convertValue(capacityValue.getValue(CapacityValue.Unit.LITER)))));
    } else {
      // Otherwise the typed value is applied to the newly emitted vehicle object; the flag is
      // restored because updateTankCapacity always sets it, so a resume alone never counts as an
      // edit.
      boolean changedBefore = tankCapacityChanged;
      updateTankCapacity(editCarTankCapacity.getText().toString(), vehicle);
      tankCapacityChanged = changedBefore;
    }

    // An empty field means zero litres and is marked selected; any other text goes through
    // updateTankCapacity.
    editCarTankCapacity.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
          editCarTankCapacity.setSelected(true);
          tankCapacityChanged = true;
          vehicle.getConnectedVehicle()
              .getInformationCriteria("FAS")
              .setTankCapacity(new CapacityValue(0.0, CapacityValue.Unit.LITER));
        } else {
          updateTankCapacity(s.toString(), vehicle);
        }
      }
    });
    // Set last, so garageVehicle only refers to a vehicle whose capacity already matches the
    // field.
    garageVehicle = vehicle;
  }

  /**
   * A lone "-" is ignored. Values above 125 lose their last typed character, which fires the
   * watcher again: typing 1, 3, 0 gives "130", which is cut to "13" and stored as 13 L. Values
   * from 0 to 125 are stored in litres, and 0 marks the field selected.
   */
  void updateTankCapacity(String s, GarageVehicle vehicle) {
    if (!s.equals("-")) {
      int capacity;
      try {
        capacity = Integer.parseInt(s);
        if (capacity > 125) {
          int index = editCarTankCapacity.getText().length();
          editCarTankCapacity.getText().delete(index - 1, index);
          Toast.makeText(EditVehicleActivity.this, R.string.edit_vehicle_activity_tank_capacity_too_large, Toast.LENGTH_SHORT).show();
        } else {
          tankCapacityChanged = true;
          vehicle.getConnectedVehicle()
              .getInformationCriteria("FAS")
              .setTankCapacity(new CapacityValue(capacity, CapacityValue.Unit.LITER));
          if (capacity == 0) {
            editCarTankCapacity.setSelected(true);
          } else {
            editCarTankCapacity.setSelected(false);
          }
        }
      } catch (NumberFormatException e) {
        // Text that does not parse, such as a number too large for int, is replaced by "125",
        // which the watcher then stores as 125 L.
        Timber.e(e, "Incorrect number format!");
        editCarTankCapacity.setText("125");
      }
    }
  }

  /**
   * Reads the current garage vehicle, not the one edited here, and clears it when its connected
   * vehicle is flagged as deleted.
   */
  void checkCurrentVehicleDeleted() {
    garageProvider.getGarageVehicle().subscribe(
        SafeObserver.d("clearCurrentIfIsDeletedVehicle", garageVehicle -> {
          if (garageVehicle != null
              && garageVehicle.getConnectedVehicle() != null
              && garageVehicle.getConnectedVehicle().isDeleted()) {
            garageProvider.cleanCurrentGarageVehicle();
          }
        }));
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // An empty result array, as for an interrupted request, counts as denied.
    final boolean granted =
        grantResults.length > 0 && PermissionsChecker.allPermissionsGranted(grantResults);
    Timber.tag("PERMISSIONS")
        .i("Permission granted? %s, requestCode: %s", granted, requestCode);
    // Code 209 gets the camera text; any other code gets the photo library text.
    final String denialMessage = requestCode == 209
        ? getString(R.string.runtime_permissions_camera_access_denial)
        : getString(R.string.runtime_permissions_photo_library_access_denial);

    // run the requested action only when the permission was granted
    if (granted) {
      // Codes 209 and 210 match the codes PhotoSelectionFragment passes to the permission checks;
      // other granted codes do nothing.
      switch (requestCode) {
        case 209:
          takePhoto();
          break;
        case 210:
          openImageChooser(getString(R.string.edit_car_change_picture));
          break;
      }
    } else {
      Toast.makeText(this, denialMessage, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Marks its field selected when emptied. hadText starts from the text at construction and only
   * ever turns false, so after the first clearing every non-empty change deselects the field,
   * while a field never cleared keeps its selection state.
   */
  static class EmptyTextWatcher extends SimpleTextWatcher {
    private EditText trackedField;
    private boolean hadText;

    public EmptyTextWatcher(EditText trackedField) {
      this.trackedField = trackedField;
      hadText = trackedField.getText().length() > 0;
    }

    @Override public void afterTextChanged(Editable text) {
      int textLength = text.length();
      if (textLength == 0) {
        trackedField.setSelected(true);
        hadText = false;
      } else if (!hadText) {
        trackedField.setSelected(false);
      }
    }
  }

  /**
   * Implementation of change picture dialog using a custom view
   */
  public static class PhotoSelectionFragment extends DialogFragment {

    /**
     * Builds a two-item list: position 0 takes a photo and position 1 opens the gallery. When a
     * permission check returns false the dialog stays open, and the action can run later from
     * onRequestPermissionsResult under code 209 or 210.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialog.Builder builder =
          new AlertDialog.Builder(getActivity(), R.style.PhotoDialog);
      final String title = getString(R.string.edit_car_change_picture);
      PhotoSelectionFragment fragment = this;
      ListAdapter adapter = new BaseAdapter() {
        private String[] labels = new String[] {
            fragment.getString(R.string.edit_car_change_picture_from_camera),
            fragment.getString(R.string.edit_car_change_picture_from_gallery) };

        @Override public int getCount() {
          return labels.length;
        }

        @Override public Object getItem(int position) {
          return labels[position];
        }

        // Every item returns id 0; the click handler works only with positions.
        @Override public long getItemId(int position) {
          return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
          // Reuses convertView when given and otherwise inflates a new row without a parent.
          if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_dialog_photo, null);
          }

          TextView tv = (TextView) convertView.findViewById(R.id.textView);
          tv.setText(labels[position]);
          return convertView;
        }
      };

      builder.setTitle(title)
          .setAdapter(adapter, (dialogInterface, index) -> {
            switch (index) {
              case 0:
                if(PermissionsChecker.resolveCameraPermissionState(fragment.getActivity(), 209)) {
                  System.gc(); //Run Garbage Collector before the camera intent was executed
                  ((EditVehicleActivity) fragment.getActivity()).takePhoto();
                  fragment.dismiss();
                }
                break;
              case 1:
                if (PermissionsChecker.resolveStoragePermissionState(fragment.getActivity(), 210)) {
                  ((EditVehicleActivity) fragment.getActivity()).openImageChooser(
                      title);
                  fragment.dismiss();
                }
                break;
              default:
                throw new IllegalStateException("default should not happen!");
            }
          });

      // Create the AlertDialog object and return it
      AlertDialog dialog = builder.create();
      // Touching outside the dialog cancels it without picking a source.
      dialog.setCanceledOnTouchOutside(true);

      return dialog;
    }
  }

  /** Tells the user that the vehicle cannot be saved without a network connection. */
  private void showNoInternetDialog() {
    // Fully qualified because the imported AlertDialog is the platform class, not the app's dialog
    // helper.
    de.velleren.connected.utils.dialog.AlertDialog.createWithTitle(getString(R.string.no_intenet_available),
        getString(R.string.car_not_saved_no_internet), getString(R.string.dialog_close))
        .show(getSupportFragmentManager(), "dialog_fragment");
  }
}
