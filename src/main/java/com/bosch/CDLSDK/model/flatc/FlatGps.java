/*
 * Writes and reads one FlatBuffers table of five GPS values. Builders call the static add methods
 * between startFlatGps and endFlatGps, or use createFlatGps in one call. Readers wrap a
 * little-endian ByteBuffer, and the accessors look each field up through the vtable, returning
 * zero when it is absent. The get methods cache each value read in a field seeded with -1.
 */
package com.bosch.CDLSDK.model.flatc;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatGps extends Table {

    public static FlatGps getRootAsFlatGps(final ByteBuffer _bb) {
        return getRootAsFlatGps(_bb, new FlatGps());
    }
    public static FlatGps getRootAsFlatGps(final ByteBuffer _bb, final FlatGps obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the buffer position is the root table's offset from that position, so
        // adding the position gives the table's absolute index.
        return obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public static int createFlatGps(FlatBufferBuilder builder, long timestamp, float latitude, float longitude, float gpsSpeed, float dongleSpeed) {
        // The order of these calls only affects the buffer layout; each add call writes to its own
        // fixed field slot.
        builder.startTable(5);
        FlatGps.addTimestamp(builder, timestamp);
        FlatGps.addDongleSpeed(builder, dongleSpeed);
        FlatGps.addGpsSpeed(builder, gpsSpeed);
        FlatGps.addLongitude(builder, longitude);
        FlatGps.addLatitude(builder, latitude);
        return FlatGps.endFlatGps(builder);
    }

    public static void startFlatGps(FlatBufferBuilder builder) { builder.startTable(5); }
    /**
     * A zero value is skipped because it equals the schema default, and readers return that
     * default for absent fields.
     */
    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { if (timestamp != 0) { builder.addLong(0, timestamp, 0L); }}
    public static void addLatitude(FlatBufferBuilder builder, float latitude) { if (latitude != 0) { builder.addFloat(1, latitude, 0.0); }}
    public static void addLongitude(FlatBufferBuilder builder, float longitude) { if (longitude != 0) { builder.addFloat(2, longitude, 0.0); }}
    public static void addGpsSpeed(FlatBufferBuilder builder, float gpsSpeed) { if (gpsSpeed != 0) { builder.addFloat(3, gpsSpeed, 0.0); }}
    public static void addDongleSpeed(FlatBufferBuilder builder, float dongleSpeed) { if (dongleSpeed != 0) { builder.addFloat(4, dongleSpeed, 0.0); }}
    public static int endFlatGps(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public final FlatGps __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

    /**
     * Vtable offsets 4 to 12 match field slots 0 to 4 (4 + 2 × slot), and __offset returns 0 when
     * the field is absent.
     */
    public final long timestamp() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public final float latitude() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
    public final float longitude() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
    public final float gpsSpeed() { int o = __offset(10); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
    public final float dongleSpeed() { int o = __offset(12); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }

    /**
     * -1 marks a value not yet read, so a value that really is -1 is read again on each call.
     */
    private long timestamp = -1;
    private double latitude = -1;
    private double longitude = -1;
    private double speed = -1;

    public final long getTimestamp() {
        if (timestamp == -1) {
            timestamp = timestamp();
        }
        return timestamp;
    }

    public final double getLatitude() {
        if (latitude == -1) {
            latitude = latitude();
        }
        return latitude;
    }
    public final double getLongitude() {
        if (longitude == -1) {
            longitude = longitude();
        }
        return longitude;
    }
    /**
     * Speed comes from the dongle speed field, not the GPS speed field.
     */
    public final double getSpeed() {
        if (speed == -1) {
            speed = dongleSpeed();
        }
        return speed;
    }

}
