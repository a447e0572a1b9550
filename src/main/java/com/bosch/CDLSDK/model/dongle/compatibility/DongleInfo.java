package com.bosch.CDLSDK.model.dongle.compatibility;

import com.google.gson.annotations.Expose;

/**
 * Information about a dongle device as provided by the backend.
 */
public class DongleInfo {

    /**
     * Gson fills these fields; variant is never set by the public constructor or the factory
     * methods.
     */
    @Expose
    String variant;
    @Expose
    String id;
    @Expose
    String name;
    @Expose
    String revision;

    /**
     * No-argument constructor lets Gson create instances before filling the fields.
     */
    DongleInfo() { /* do Gson a big favour */ }

    /**
     * Creates a new instance of {@link DongleInfo} from the passed parameters.
     * <p>
     * <strong>Note:</strong> This mainly serves testing purposes because instances should be produced by servers.
     * </p>
     *
     * @param id       The identifier.
     * @param name     The name of the device.
     * @param revision The revision.
     */
    public DongleInfo(final String id, final String name, final String revision) {
        this.id = id;
        this.name = name;
        this.revision = revision;
    }

    /**
     * Package-private test instance with id "00", so getCompatibleDevices also adds the "07" entry
     * for it.
     */
    static DongleInfo mock() {
        final DongleInfo info = new DongleInfo();
        info.id = "00";
        info.name = "B1";
        return info;
    }

    // see comment in DongleCompatibility.getCompatibleDevices()...
    // no need to make public
    static DongleInfo dirtyHackForRetardedBackend(final String id, final String name) {
        final DongleInfo info = new DongleInfo();
        info.id = id;
        info.name = name;
        return info;
    }

    /**
     * @return the name of this device.
     */
    public String getName() {
        return name;
    }

    /**
     * @return the identifier of this device.
     */
    public String getId() {
        return id;
    }

    /**
     * @return the variant of this device.
     */
    public String getVariant() {
        return variant;
    }

    /**
     * @return the revision of the device. Might be <code>null</code>.
     */
    public String getRevision() {
        return revision;
    }

    @Override
    public String toString() {
        // Revision is not part of this text, so two infos differing only by revision print alike.
        return String.format("DongleInfo=[id=%s, name=%s, variant=%s]", id, name, variant);
    }
}
