package com.bosch.CDLSDK.model.dongle;

import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.google.gson.annotations.Expose;

/**
 * This Object represents DTC in the form of JSON
 */
public class DtcDiax {

    /**
     * This Object represents the Underlying DtcError
     */
    @Expose
    private DtcErrorPath errorpath;

    @Expose
    private String source;

    // DTCStatus
    @Expose
    private DtcBaseDescription status;

    @Expose
    private String link;

    @Expose
    private DtcErrorPath errorkind;

    @Expose
    private String code;

    /**
     * errorpath is assigned twice here; the second assignment changes nothing.
     */
    public DtcDiax(DtcErrorPath errorpath, String source, DtcBaseDescription status, String link, DtcErrorPath errorkind, String code) {
        this.errorpath = errorpath;
        this.source = source;
        this.status = status;
        this.link = link;
        this.errorpath = errorpath;
        this.errorkind = errorkind;
        this.code = code;
    }

    /**
     * Default placeholders are used, so the getters below never throw on null parts, though
     * descriptions may still be null.
     */
    public DtcDiax() {
        //intialize default values
        this.errorpath = new DtcErrorPath();
        this.source = "";
        this.status = new DtcBaseDescription();
        this.link = "";
        this.errorkind = new DtcErrorPath();
        this.code = "";
    }

    /**
     * The localized description, else the ISO text of the diagnostic content.
     */
    public String getErrorpathstring() {
        return errorpath.getLocaldesc() != null ? errorpath.getLocaldesc() : errorpath.getIsodesc();
    }

    public String getSource() {
        return source;
    }

    /**
     * @return the status id
     */
    public int getStatusId() {
        return status.getId();
    }


    /**
     * @return the localized description
     */
    public String getStatus() {
        return status.getLocaldesc();
    }

    public String getLink() {
        return link;
    }

    /**
     * just a localdesc
     */
    public String getErrorpath() {
        return errorpath.getLocaldesc();
    }

    /**
     * just a localdesc
     */
    public String getErrorkind() {
        return errorkind.getLocaldesc();
    }

    public String getCode() {
        return code;
    }

    /**
     * @return the localized description, else the ISO text of the diagnostic content
     */
    public String getErrorkindstring() {
        return errorkind.getLocaldesc() != null ? errorkind.getLocaldesc() : errorkind.getIsodesc();
    }

    @Expose
    private long mileage;

    public long getMileage() {
        return mileage;
    }

    /**
     * Stores the mileage in meters, truncated to a long; a null mileage throws.
     */
    public void setMileage(Mileage mileage) {
        this.mileage = (long)mileage.getMileage(DistanceValue.Unit.METER);
    }

    @Override
    public String toString() {
        return "DtcDiax{" +
                "errorpath=" + errorpath +
                ", source='" + source + '\'' +
                ", status=" + status +
                ", link='" + link + '\'' +
                ", errorkind=" + errorkind +
                ", code='" + code + '\'' +
                ", mileage=" + mileage +
                '}';
    }
}
