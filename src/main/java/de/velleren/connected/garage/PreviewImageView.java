package de.velleren.connected.garage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import rx.Observable;

/**
 * Image view for choosing the vehicle picture: the user zooms and moves the image (through a
 * PhotoViewAttacher), and getPreviewBitmap cuts out the centred preview area of the given size,
 * the part that becomes the vehicle image.
 */
public class PreviewImageView extends AppCompatImageView implements IPhotoView {
    private final PhotoViewAttacher attacher;
    /**
     * Zero or less means the whole view in that direction.
     */
    private int previewWidth;
    private int previewHeight;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    /** Size of the centred area that getPreviewBitmap returns, in pixels. */
    public final void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public final void setPreviewScaleType(ScaleType scaleType) {
        attacher.setScaleType(scaleType);
    }

    public final void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The super constructor can set an image before attacher is assigned, so it may still be
        // null here.
        if (attacher != null) {
            // A new image refits and drops the current zoom and offset.
            attacher.update();
        }
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    /**
     * Emits the centred preview area as it is shown now (zoom and offset included), drawn when
     * subscribed; the area is clipped to the view.
     */
    public final Observable<Bitmap> getPreviewBitmap() {
        // The bitmap is made, and the view drawn, on the thread that subscribes.
        return Observable.fromCallable(() -> {
            // At least 1 so createBitmap gets a valid size. A 1080 wide view with preview 800
            // gives 800; without a preview width, 1080.
            int w = Math.max(1, Math.min(previewWidth > 0 ? previewWidth : getWidth(), getWidth()));
            int h = Math.max(1, Math.min(previewHeight > 0 ? previewHeight : getHeight(), getHeight()));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Moves the view's centre onto the bitmap's centre: (1080 - 800) / 2 = 140 pixels
            // left.
            canvas.translate(-(getWidth() - w) / 2f, -(getHeight() - h) / 2f);
            draw(canvas);
            return bitmap;
        });
    }
}
