/*
 * Describes one selectable service type by title, media path, flags, parent id, search key, id and
 * optional subcategories. Gson annotations mark the exposed fields, Parcelable writes and reads a
 * subset in a fixed order, and clone copies the descriptive fields into a new instance. Instances
 * serve as keys in Reminder's service map, so equals and hashCode decide which entries match,
 * while compareTo orders types by title.
 */
package com.bosch.CDLSDK.model.reminders;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.CDLSDK.model.MainModel;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Service Type POJO.
 */
public class ServiceType extends MainModel implements Parcelable, Comparable<ServiceType> {

    @Expose
    private String title;
    @Expose
    private String mediaPath;
    @Expose
    private boolean base;
    @Expose
    private long parentId;
    @Expose
    private boolean top;
    @Expose
    private boolean requiresCarIdent;
    @Expose
    private String searchKey;
    @Expose
    private boolean category;

    private boolean selected = false;
    @Expose
    private boolean custom;
    @Expose
    private List<ServiceType> subcategories;
    @Expose
    private long id;

    public ServiceType() {
    }

    public ServiceType(boolean custom, String title, String mediaPath, boolean base, long parentId,
            boolean top, boolean requiresCarIdent, String searchKey, boolean category) {
        this.custom = custom;
        this.title = title;
        this.mediaPath = mediaPath;
        this.base = base;
        this.parentId = parentId;
        this.top = top;
        this.requiresCarIdent = requiresCarIdent;
        this.searchKey = searchKey;
        this.category = category;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, ending with the three timestamp
     * fields inherited from MainModel; selected and subcategories are not restored and keep their
     * defaults.
     */
    private ServiceType(Parcel in) {
        this.custom = in.readByte() != 0;
        this.title = in.readString();
        this.mediaPath = in.readString();
        this.base = in.readByte() != 0;
        this.parentId = in.readLong();
        this.top = in.readByte() != 0;
        this.requiresCarIdent = in.readByte() != 0;
        this.searchKey = in.readString();
        this.category = in.readByte() != 0;
        this.id = in.readLong();
        this.timestampCreated = in.readLong();
        this.timestampModified = in.readLong();
        this.timestampDeleted = in.readLong();
    }

    /**
     * Copies the nine descriptive fields but not id, timestamps, selected or subcategories, so a
     * copy of a type with id 5 gets id 0 and is not equal to its source.
     */
    public static ServiceType clone(ServiceType serviceType) {
        ServiceType result = new ServiceType();

        result.setCustom(serviceType.isCustom());
        result.setTitle(serviceType.getTitle());
        result.setMediaPath(serviceType.getMediaPath());
        result.setBase(serviceType.isBase());
        result.setParentId(serviceType.getParentId());
        result.setTop(serviceType.isTop());
        result.setRequiresCarIdent(serviceType.isRequiresCarIdent());
        result.setSearchKey(serviceType.getSearchKey());
        result.setCategory(serviceType.isCategory());

        return result;
    }

    /**
     * Overrides the inherited id accessors so they use this class's own id field, which equals,
     * hashCode and the parcel also read.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public boolean isBase() {
        return base;
    }

    public void setBase(boolean base) {
        this.base = base;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isRequiresCarIdent() {
        return requiresCarIdent;
    }

    public void setRequiresCarIdent(boolean requiresCarIdent) {
        this.requiresCarIdent = requiresCarIdent;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubcategories(List<ServiceType> subcategories) {
        this.subcategories = subcategories;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses id, title, mediaPath and subcategories; flags, parentId and searchKey are
        // ignored.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceType)) {
            return false;
        }

        ServiceType serviceType = (ServiceType) o;

        if (id != serviceType.id) {
            return false;
        }
        if (title != null ? !title.equals(serviceType.title) : serviceType.title != null) {
            return false;
        }
        if (mediaPath != null ? !mediaPath.equals(serviceType.mediaPath)
                : serviceType.mediaPath != null) {
            return false;
        }

        return !(subcategories != null ? !subcategories.equals(serviceType.subcategories)
                : serviceType.subcategories != null);

    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, so changing id, title, mediaPath or
        // subcategories of a type already used as a map key stops lookups from finding it.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (mediaPath != null ? mediaPath.hashCode() : 0);
        result = 31 * result + (subcategories != null ? subcategories.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as byte 1 or 0, and the reader treats any non-zero byte as true;
        // this order must stay in step with the Parcel constructor.
        dest.writeByte(this.custom ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.mediaPath);
        dest.writeByte(this.base ? (byte) 1 : (byte) 0);
        dest.writeLong(this.parentId);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeByte(this.requiresCarIdent ? (byte) 1 : (byte) 0);
        dest.writeString(this.searchKey);
        dest.writeByte(this.category ? (byte) 1 : (byte) 0);
        dest.writeLong(this.id);
        dest.writeLong(this.timestampCreated);
        dest.writeLong(this.timestampModified);
        dest.writeLong(this.timestampDeleted);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel, and it delegates to
     * the private Parcel constructor.
     */
    public static final Creator<ServiceType> CREATOR = new Creator<ServiceType>() {
        @Override
        public ServiceType createFromParcel(Parcel source) {
            return new ServiceType(source);
        }

        @Override
        public ServiceType[] newArray(int size) {
            return new ServiceType[size];
        }
    };


    @Override
    public int compareTo(ServiceType another) {
        final int returnValue;
        if (another == null || another.getTitle() == null) {
            returnValue = 1;
        } else if (this.getTitle() == null) {
            returnValue = -1;
        } else {
            returnValue = this.getTitle().compareTo(another.getTitle());
        }
        return returnValue;
    }
}
