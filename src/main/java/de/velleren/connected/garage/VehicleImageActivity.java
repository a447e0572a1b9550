/*
 * Lets the user frame a vehicle photo, then uploads it as a full image and a square thumbnail and
 * returns both document URLs to the caller. onCreate reads the image URI, EXIF orientation,
 * preview size and vehicle fields from the launching intent and registers a layout listener.
 * onGlobalLayout then loads the image, sized to the laid-out root, and keeps a circular thumbnail
 * preview in step with the user's pan and zoom. Pressing OK runs an Rx chain that uploads both
 * images, prefetches their URLs through Picasso and finishes with RESULT_OK. The navigation icon
 * finishes with RESULT_CANCELED, and both results carry the vehicle name, plates and capacity back
 * unchanged.
 */
package de.velleren.connected.garage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bosch.CDLSDK.api.document.DocumentProvider;
import com.bosch.CDLSDK.dagger.preferences.Preferences;
import com.bosch.CDLSDK.model.account.Document;
import com.bosch.CDLSDK.model.account.Image;
import com.bosch.CDLSDK.tools.rx.SafeObserver;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;
import de.velleren.connected.utils.CircularBitmap;
import de.velleren.connected.utils.ToolbarExtraView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.RxRingBuffer;

import timber.log.Timber;

public final class VehicleImageActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.vehicleImage) PreviewImageView vehicleImage;

    @BindView(R.id.toolbarOk) ToolbarExtraView mToolbarOk;

    @BindView(R.id.vehicleImageProgressBar) ProgressBar mVehicleImageProgressBar;

    @BindView(R.id.vehicleImageRoot) FrameLayout vehicleImageRoot;

    @BindView(R.id.thumbnailPreview) ImageView thumbnailPreview;

    @Preferences() @Inject() SharedPreferences mUserPreferences;

    @Inject() DocumentProvider documentDataProvider;
    @Preferences(Preferences.Type.ENCRYPTED) @Inject() SharedPreferences encryptedPreferences;

    private Uri imageUri;
    /**
     * Clockwise rotation in degrees (0, 90, 180 or 270), derived from the EXIF orientation extra
     * and handed to Picasso's rotate().
     */
    private int imageRotation;
    /**
     * Held so onDestroy can unsubscribe a running upload; without that, its callbacks could reach
     * a finished activity.
     */
    private Subscription uploadSubscription;
    /**
     * Target preview size in pixels; its aspect ratio also picks the preview scale type in
     * onGlobalLayout.
     */
    private int carImageWidth;
    private int carImageHeight;

    /**
     * Passed through from the launching intent and copied into both the OK and the cancel result.
     */
    String vehicleName;
    String vehicleCapacity;
    String vehiclePlates;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_image);

        final Intent intent = getIntent();
        imageUri = intent.getParcelableExtra("imageURL");

        // Each rotation is grouped with its mirrored EXIF variant, and only the rotation angle is
        // applied, so mirroring is ignored. A missing extra falls back to ORIENTATION_NORMAL and
        // reaches the default branch, giving 0.
        switch (intent.getIntExtra("de.velleren.orientation", ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE: // landscape right
                imageRotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: // upside down
                imageRotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE: // landscape left
                imageRotation = 270;
                break;
            default:
                imageRotation = 0;
                break;
        }

        carImageWidth = intent.getIntExtra("carImageWidth", 0);
        carImageHeight = intent.getIntExtra("carImageHeight", 0);

        // If either dimension is missing or zero, both are replaced: the width becomes the screen
        // width and the height a fixed dimension resource. This also keeps the width/height
        // division in onGlobalLayout off a zero height.
        if (carImageWidth == 0 || carImageHeight == 0) {

            carImageWidth = getResources().getDisplayMetrics().widthPixels;
            carImageHeight = getResources().getDimensionPixelSize(R.dimen.velleren_21BU);
        }

        vehicleImage.setPreviewSize(carImageWidth, carImageHeight);

        // The image is resized to the root's width and height, which are only known after layout,
        // so loading waits for the first global layout callback.
        vehicleImageRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        Bundle b = intent.getExtras();
        vehicleName = b.getString("vehicleName");
        vehiclePlates = b.getString("vehiclePlates");
        vehicleCapacity = b.getString("vehicleCapacity");

    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Null until OK has been pressed at least once.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }

        // Cancels a pending load so its success callback cannot schedule thumbnail work after
        // destruction.
        Picasso.with(getApplicationContext()).cancelRequest(vehicleImage);
    }




    @Override protected int getToolbarTitleRes() {
        return R.string.title_activity_car_image;
    }


    @Override protected void setupToolbar(final Toolbar toolbar) {
        toolbar.setTitle(getString(getToolbarTitleRes()));
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.cancel);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {

                Intent resultIntent = new Intent();

                resultIntent.putExtra("vehicleName", vehicleName);
                resultIntent.putExtra("vehiclePlates", vehiclePlates);
                resultIntent.putExtra("vehicleCapacity", vehicleCapacity);

                // The result is a cancel; the vehicle fields are returned anyway so the caller
                // keeps the values it passed in.
                setResult(Activity.RESULT_CANCELED, resultIntent);

                finish();
            }
        });
    }

    /**
     * Rebuilds the circular preview from the currently framed bitmap. It crops to a square of
     * garage_item_size pixels, recycling the source bitmap, and then makes it circular. Any
     * exception thrown while subscribing is logged and the preview is left as it was.
     */
    void createThumbnail() {

        try {

            vehicleImage.getPreviewBitmap().subscribe(SafeObserver.d("circle image", bitmap -> {
                int imgSize = (int) vehicleImageRoot.getContext().getResources().getDimension(R.dimen.garage_item_size);
                Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, imgSize, imgSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                thumbnailPreview.setImageBitmap(CircularBitmap.create(scaledBitmap));
            }));

        } catch (Exception e) {
            Timber.e(e, "Error while creating thumbnail");
        }
    }

    /**
     * Called when the toolbar OK button is pressed.
     */
    @OnClick(R.id.toolbarOk) void toolbarOkClick() {
        // Nothing was passed in to upload, so the button does nothing.
        if (imageUri == null) {
            return;
        }

        // Locks the image and swaps the OK button for the progress bar while uploading. Both the
        // success and error paths undo this.
        vehicleImage.setEnabled(false);
        mToolbarOk.setVisibility(View.GONE);
        mVehicleImageProgressBar.setVisibility(View.VISIBLE);

        // Fetches the user, takes exactly one framed bitmap, then uploads it twice.
        // Observable.concat subscribes to the thumbnail branch only after the full upload
        // completes. This matters because extractThumbnail with OPTIONS_RECYCLE_INPUT recycles the
        // shared bitmap, which must not happen before the full image has been compressed. The same
        // order guarantees that take(2).toList() yields [full, thumbnail], which the map below
        // relies on when reading index 0 and 1.
        uploadSubscription = accountProvider.callGetUser()
            .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
            .flatMap(user ->

                            vehicleImage.getPreviewBitmap()
                                .take(1).single()
                                .flatMap(imageBitmap -> Observable.concat(
                                        //  Full image upload
                                        Observable.just(imageBitmap)
                                                .flatMap(bitmap -> {
                                                    // JPEG at quality 90 and Base64-encoded, because the
                                                    // upload sends the image as a string inside an Image
                                                    // document.
                                                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                                                    String base64Image = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                                                    return documentDataProvider.addDocument(new Image(accountProvider.getCurrentUserQuick().getUserId(), base64Image));
                                                }),
                                        // Thumbnail upload
                                        Observable.just(imageBitmap)
                                                .map(bitmap -> ThumbnailUtils.extractThumbnail(bitmap, (int) getResources().getDimension(R.dimen.garage_item_size), (int) getResources().getDimension(R.dimen.garage_item_size), ThumbnailUtils.OPTIONS_RECYCLE_INPUT))
                                                .flatMap(b -> Observable.just(b)
                                                        .flatMap(bitmap -> {
                                                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                                                            String base64Image = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                                                            return documentDataProvider.addDocument(new Image(accountProvider.getCurrentUserQuick().getUserId(), base64Image));
                                                        })))
                                                .take(2).toList())
                                .map(documents -> {
                                    // Unchecked cast; toList() emits a list of whatever
                                    // addDocument emitted.
                                    List<Document> list = (List<Document>) documents;
                                    return new ImageTuple(list.get(0), list.get(1));
                                }))
                //  Receive on UI thread so we can update URL
                .observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)
                .subscribe(SafeObserver.e("userDataProvider.callDocumentUpload",
                        tuple -> Picasso.with(VehicleImageActivity.this)
                                .load(tuple.thumbnail.getDocumentUrl())
                                .fetch(new Callback() {
                                    // Prefetches the thumbnail URL, then the full image URL, into
                                    // Picasso's cache. Each failure branch still calls
                                    // onImageUploaded, so a failed prefetch never blocks the
                                    // result once the uploads themselves succeeded.
                                    @Override
                                    public void onSuccess() {
                                        Picasso.with(VehicleImageActivity.this)
                                                .load(tuple.fullImage.getDocumentUrl())
                                                .fetch(new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        onImageUploaded(tuple.fullImage.getDocumentUrl(), tuple.thumbnail.getDocumentUrl());
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        onImageUploaded(tuple.fullImage.getDocumentUrl(), tuple.thumbnail.getDocumentUrl());
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError() {
                                        onImageUploaded(tuple.fullImage.getDocumentUrl(), tuple.thumbnail.getDocumentUrl());
                                    }
                                }), ex -> {
                    // Any failure in the user fetch, bitmap or upload steps lands here and
                    // restores the OK button, progress bar and image interaction so the user can
                    // retry.
                    handleError(ex);
                    vehicleImage.setEnabled(true);
                    mToolbarOk.setVisibility(View.VISIBLE);
                    mVehicleImageProgressBar.setVisibility(View.GONE);
                }));
    }

    /**
     * Called when a file has been uploaded successfully.
     */
    void onImageUploaded(final String vehicleImageUrl,final String vehicleThumbnailUrl) {
        // Runs on the main thread because of the observeOn above, so touching views and finishing
        // are allowed here.
        Toast.makeText(getApplicationContext(), getString(R.string.garage_new_photo_uploaded),
                Toast.LENGTH_SHORT).show();

        vehicleImage.setEnabled(true);
        mToolbarOk.setVisibility(View.VISIBLE);
        mVehicleImageProgressBar.setVisibility(View.GONE);

        // The caller reads the two URLs under these keys, along with the unchanged vehicle fields.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("vehicle_image_url", vehicleImageUrl);
        resultIntent.putExtra("vehicle_thumbnail_url", vehicleThumbnailUrl);

        resultIntent.putExtra("vehicleName", vehicleName);
        resultIntent.putExtra("vehiclePlates", vehiclePlates);
        resultIntent.putExtra("vehicleCapacity", vehicleCapacity);

        setResult(Activity.RESULT_OK, resultIntent);

        finish();
    }


    @Override public void onGlobalLayout() {
        // Wide targets crop and narrower ones fit. For example, 1080x400 gives 2.7, which is above
        // 2.5 and so gives CENTER_CROP, while 1080x540 gives 2.0 and so gives FIT_CENTER.
        if (((float) carImageWidth / carImageHeight) > 2.5f) {
            vehicleImage.setPreviewScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            vehicleImage.setPreviewScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // centerInside keeps the whole decoded image within the root bounds without upscaling past
        // them. The rotation is applied before display, so the preview and the uploaded bitmap are
        // upright.
        Picasso.with(getApplicationContext())
            .load(imageUri)
            .rotate(imageRotation)
            .resize(vehicleImageRoot.getWidth(), vehicleImageRoot.getHeight())
            .centerInside()
            .into(vehicleImage, new Callback() {
                @Override
                public void onSuccess() {
                    // Build the thumbnail shortly after the image is shown, and again whenever it is moved or zoomed
                    vehicleImage.postDelayed(() -> createThumbnail(), 250);

                    vehicleImage.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                        @Override
                        public void onMatrixChanged(android.graphics.RectF rect) {
                            createThumbnail();

                        }
                    });
                }

                @Override
                public void onError() {
                    Timber.e("Picasso loading image failed!");
                }
            });

        // Global layout fires on every layout pass. Removing the listener here limits the load and
        // the matrix listener registration to the first pass.
        vehicleImageRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Pairs the two uploaded documents so the subscriber can read each URL by role rather than by
     * list index.
     */
    static class ImageTuple {
        final Document fullImage;
        final Document thumbnail;

        ImageTuple(final Document fullImage, final Document thumbnail) {
            this.fullImage = fullImage;
            this.thumbnail = thumbnail;
        }
    }
}
