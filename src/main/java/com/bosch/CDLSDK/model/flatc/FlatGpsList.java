/*
 * Wraps a FlatBuffers table holding one vector of FlatGps tables. A builder creates each FlatGps
 * first, passes their offsets to createGpsesVector, then builds the list and finishes the buffer.
 * On read, getRootAsFlatGpsList also sizes a cache, so get and gpses(int) decode each element once
 * and return that same object afterwards.
 */
package com.bosch.CDLSDK.model.flatc;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatGpsList extends Table {

    public static FlatGpsList getRootAsFlatGpsList(ByteBuffer _bb) {
        FlatGpsList o = getRootAsFlatGpsList(_bb, new FlatGpsList());
        // initList must run before gpses(int) or get, which index the cache array; the
        // two-argument root method skips this step.
        o.initList();
        return o;
    }
    public static FlatGpsList getRootAsFlatGpsList(ByteBuffer _bb, FlatGpsList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
    public static int createFlatGpsList(FlatBufferBuilder builder, int gpsesOffset) {
        builder.startTable(1);
        FlatGpsList.addGpses(builder, gpsesOffset);
        return FlatGpsList.endFlatGpsList(builder);
    }

    public static void startFlatGpsList(FlatBufferBuilder builder) { builder.startTable(1); }
    public static void addGpses(FlatBufferBuilder builder, int gpsesOffset) { if (gpsesOffset != 0) { builder.addOffset(0, gpsesOffset, 0); }}
    /**
     * Elements are added last to first because the builder writes backwards, so the vector ends up
     * in the array's order.
     */
    public static int createGpsesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
    public static void startGpsesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
    public static int endFlatGpsList(FlatBufferBuilder builder) {
        return builder.endTable();
    }
    public static void finishFlatGpsListBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }

    public final FlatGpsList __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

    /**
     * Each element is a 4-byte offset; __indirect follows it to the FlatGps table, and the passed
     * object is reused without a bounds check.
     */
    public final FlatGps gpses(FlatGps obj, int j) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }

    public final int gpsesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

    private FlatGps[] flatGpses = null;

    public final void initList() {
        flatGpses = new FlatGps[gpsesLength()];
    }

    public final FlatGps get(int index) {
        return gpses(index);
    }

    public final FlatGps gpses(int index) {
        if (flatGpses[index] == null) {
            flatGpses[index] = gpses(new FlatGps(), index);
        }
        return flatGpses[index];
    }
    public final int size() {
        return gpsesLength();
    }

}
