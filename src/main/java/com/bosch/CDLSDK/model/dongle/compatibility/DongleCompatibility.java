package com.bosch.CDLSDK.model.dongle.compatibility;

import com.google.gson.annotations.Expose;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Represents the compatibility information coming from the backend.
 * <p>
 * Allows to check whether OEM and/or OBD dongles are supported and which devices are compatible.
 * </p>
 */
public final class DongleCompatibility {

    /**
     * Fields are filled by Gson; any of them may be null when the backend omits them.
     */
    @Expose
    DongleInfo[] compatibleDevices;
    @Expose
    DongleInfo recommendedDevice;
    @Expose
    DongleAvailability obdSupport;
    @Expose
    DongleAvailability oemSupport;

    DongleCompatibility() {}

    /**
     * @return an empty version of this object representing no compatibility.
     */
    public static DongleCompatibility notSupported() {
        // Only OBD support is set; oemSupport stays null, which getOemSupport also reports as NO.
        final DongleCompatibility compat = new DongleCompatibility();
        compat.obdSupport = DongleAvailability.deserialize("NO");
        return compat;
    }

    /**
     * @return a valid version of this object with valid reasonable information.
     */
    public static DongleCompatibility mock() {
        // recommendedDevice is left null, so getRecommendedDevice returns null on this instance.
        final DongleCompatibility compatibility = new DongleCompatibility();
        compatibility.obdSupport = DongleAvailability.deserialize("YES");
        compatibility.oemSupport = DongleAvailability.deserialize("YES");
        compatibility.compatibleDevices = new DongleInfo[] {DongleInfo.mock()};
        return compatibility;
    }

    /**
     * @return the availability of the OBD support; one of {@link DongleAvailability#NO},
     * {@link DongleAvailability#YES},
     * {@link DongleAvailability#SOON} or {@link DongleAvailability#AMBIGUOUS} is returned.
     */
    public final @DongleAvailability.Def int getObdSupport() {
        // A missing availability counts as NO, so callers always get one of the four constants.
        return obdSupport != null ? obdSupport.value : DongleAvailability.NO;
    }

    /**
     * @return the availability of the OEM support; one of {@link DongleAvailability#NO},
     * {@link DongleAvailability#YES},
     * {@link DongleAvailability#SOON} or {@link DongleAvailability#AMBIGUOUS} is returned.
     */
    public final @DongleAvailability.Def int getOemSupport() {
        return oemSupport != null ? oemSupport.value : DongleAvailability.NO;
    }

    /**
     * @return an array of infos about the compatible devices the backend knows about.
     */
    public final DongleInfo[] getCompatibleDevices() {
        // Replaces a null array in place, so later calls see an empty array instead of null.
        if (compatibleDevices == null) {
            compatibleDevices = new DongleInfo[0];
        }
        // Capacity is doubled because each backend entry can add at most one extra entry.
        final AbstractCollection<DongleInfo> infos = new ArrayList<>(compatibleDevices.length * 2);
        for (DongleInfo info : compatibleDevices) {
            infos.add(info);
            // dirty hack for retarded backend...
            switch(info.getId()) {
                case "00":
                    infos.add(DongleInfo.dirtyHackForRetardedBackend("07", "B1"));
                    break;
                case "01":
                    infos.add(DongleInfo.dirtyHackForRetardedBackend("08", "B2"));
                    break;
                case "04":
                    infos.add(DongleInfo.dirtyHackForRetardedBackend("09", "B3"));
                    break;
                case "07":
                    infos.add(DongleInfo.dirtyHackForRetardedBackend("00", "B1"));
                    break;
                case "08":
                    infos.add(DongleInfo.dirtyHackForRetardedBackend("01", "B2"));
                    break;
                case "09":
                    infos.add(DongleInfo.dirtyHackForRetardedBackend("04", "B3"));
                    break;
            }
        }
        // A fresh array is built on every call, so changes to it never reach this object.
        return infos.toArray(new DongleInfo[0]);
    }

    /**
     * @return the info about the recommended device the backend knows about; might be <code>null</code>.
     */
    public final DongleInfo getRecommendedDevice() {
        return recommendedDevice;
    }
}
