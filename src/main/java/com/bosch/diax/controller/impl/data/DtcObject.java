/*
 * Holds the fields of one diagnostic trouble code for a named ECU and writes them into a JSON
 * object the caller supplies. Link, source and code always go in, while each other field appears
 * only when it is set. toString gives a short one-line text form for logs.
 */
package com.bosch.diax.controller.impl.data;

import com.bosch.diax.controller.url.Url;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

//define the data of a Dtc
public class DtcObject extends BaseDataObject {
    /**
     * Boxed Booleans, so null is possible and makes writeJson leave the matching key out instead
     * of writing false.
     */
    public Boolean present;
    public String code;
    public String source;
    public TextValueObject status;
    public TextValueObject statusSporadic;
    public TextValueObject statusPresent;
    public TextValueObject errorPath;
    public TextValueObject errorKind;
    //All freeze frames of a DTC
    public JSONArray freezeFrames = new JSONArray();
    public Boolean sporadic;
    public Boolean known;

    public DtcObject(String ecuName) {
        super(ecuName);
    }

    /**
     * String concatenation prints unset fields as "null". Present, sporadic and the sporadic and
     * present statuses are not included.
     */
    @Override
    public String toString() {
        return "DTC [" +
                this.source +
                "] " +
                this.code +
                " path:" + this.errorPath +
                " kind:" + this.errorKind +
                " status:" + this.status +
                " freezeframe:" + this.freezeFrames.toString() +
                " isknown:" + this.known;
    }

    public final void writeJson(final JSONObject jsonObj) {
        // The link is built from the inherited ecuName and the code, so a DTC without a code still
        // gets a link path.
        jsonObj.put("link", Url.buildPath("ecu", this.ecuName, "dtc", this.code));
        jsonObj.put("source", this.source);
        jsonObj.put("code", this.code);

        if (null != this.errorPath) {
            jsonObj.put("errorpath", this.errorPath.toJson());
        }

        if (null != this.errorKind) {
            jsonObj.put("errorkind", this.errorKind.toJson());
        }

        if (null != this.status) {
            jsonObj.put("status", this.status.toJson());
        }

        if (null != this.statusSporadic) {
            jsonObj.put("statussporadic", this.statusSporadic.toJson());
        }

        if (null != this.statusPresent) {
            jsonObj.put("statuspresent", this.statusPresent.toJson());
        }

        // Booleans are written as the strings "true" or "false", not as JSON booleans.
        if (null != this.present) {
            jsonObj.put("present", this.present.toString());
        }

        if (null != this.sporadic) {
            jsonObj.put("sporadic", this.sporadic.toString());
        }

        if (null != this.known) {
            jsonObj.put("known", this.known.toString());
        }

        // An empty freeze-frame array is left out, so a "freezeframes" key only appears with at
        // least one entry.
        if (this.freezeFrames.list.size() > 0) {
            jsonObj.put("freezeframes", freezeFrames);
        }
    }
}
