package de.velleren.connected.tenantselection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The tag manager container of a tenant, as the tenant configuration names it: its container id
 * and the raw resource holding the default container.
 */
public class TagManagersContainer {
    @Expose
    @SerializedName(value = "id")
    String id;
    @Expose
    @SerializedName(value = "file_name")
    String fileName;
}
