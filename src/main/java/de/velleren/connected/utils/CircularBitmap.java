package de.velleren.connected.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bosch.CDLSDK.model.cars.ConnectedVehicle;
import com.squareup.picasso.Transformation;

/**
 * Crops a vehicle picture to a circle (the largest centred one); as a Picasso transformation it is
 * keyed by the vehicle's picture, so each vehicle's circle is cached on its own.
 */
public class CircularBitmap implements Transformation {

    private final String key;

    public CircularBitmap(ConnectedVehicle vehicle) {
        // The key follows the thumbnail URL, so vehicles sharing a picture URL also share one
        // cached circle.
        this.key = "circle:" + (vehicle == null ? "" : vehicle.getThumbnailUrl());
    }

    public static Bitmap create(Bitmap source) {
        // The crop is the centred square: a 300x200 source gives size 200, x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(circle).drawCircle(radius, radius, radius, paint);
        // createBitmap may return the source itself when the crop covers all of it, as for a
        // square image; recycling it then would destroy the input.
        if (square != source) {
            square.recycle();
        }
        return circle;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap circle = create(source);
        // Picasso expects a transformation to recycle the source whenever it returns a different
        // bitmap.
        if (circle != source) {
            source.recycle();
        }
        return circle;
    }

    @Override
    public String key() {
        return key;
    }
}
