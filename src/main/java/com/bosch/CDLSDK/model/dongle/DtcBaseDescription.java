/*
 * Holds a numeric id with short and localized text, and is the base class of DtcErrorPath. The
 * no-argument constructor leaves id at 0 and both strings null; shortdesc is read only by
 * toString.
 */
package com.bosch.CDLSDK.model.dongle;

public class DtcBaseDescription {
    private int id;
    private String shortdesc;
    private String localdesc;

    public DtcBaseDescription(int id, String shortdesc, String localdesc) {
        this.id = id;
        this.shortdesc = shortdesc;
        this.localdesc = localdesc;
    }

    public DtcBaseDescription() {
    }

    public String getLocaldesc() {
        return localdesc;
    }

    @Override
    public String toString() {
        return "DtcBaseDescription{" +
                "id=" + id +
                ", shortdesc='" + shortdesc + '\'' +
                ", localdesc='" + localdesc + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }
}
