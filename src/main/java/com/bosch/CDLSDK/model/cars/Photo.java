/*
 * Holds one image's id, name, order, DocType and several URL variants, all exposed to Gson, on top
 * of SyncObject; Cost keeps these in its images list. Getters and setters store and return values
 * as given, with no checks.
 */
package com.bosch.CDLSDK.model.cars;

import com.bosch.CDLSDK.model.cars.vehicle.DocType;
import com.google.gson.annotations.Expose;

public class Photo extends SyncObject {
    @Expose
    protected String downloadUrl;
    @Expose
    protected long id;
    @Expose
    protected String imageUploadName;
    @Expose
    protected String imageUrl;
    @Expose
    protected String name;
    /**
     * Any int is accepted, and nothing here keeps order values unique or contiguous across photos.
     */
    @Expose
    protected int order;
    @Expose
    protected String smallImageUrl;
    /**
     * getThumbnailUrl here has no fallback to imageUrl, unlike ConnectedVehicle, so it can return
     * null or an empty string.
     */
    @Expose
    protected String thumbnailUrl;
    @Expose
    protected DocType type;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String value) {
        this.downloadUrl = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getImageUploadName() {
        return imageUploadName;
    }

    public void setImageUploadName(String value) {
        this.imageUploadName = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int value) {
        this.order = value;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String value) {
        this.smallImageUrl = value;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String value) {
        this.thumbnailUrl = value;
    }

    public DocType getType() {
        return type;
    }

    public void setType(DocType value) {
        this.type = value;
    }
}
