/*
 * Turns a tenant's JSON-mapped raw data into values ready for display. The flag drawable name is
 * resolved to a resource id using the package name. The title is picked from the tenant_names
 * string array by index. Each per-environment information array is wrapped as a list.
 * TenantRawData maps its fields to JSON keys through @SerializedName and @Expose.
 */
package de.velleren.connected.tenantselection;

import android.content.res.Resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.velleren.connected.R;

import java.util.Arrays;
import java.util.List;

public class TenantResource {
    final int flagResId;
    final String title;
    final TagManagersContainer googleTagManager;
    final String localeData;
    final String phone;
    final String email;
    final String tenant;
    final List<String> productionInformation;
    final List<String> stagingInformation;
    final List<String> latestInformation;
    final List<String> uatInformation;
    final List<String> preLiveInformation;
    final boolean hasLicensePlate;

    final double[] defaultFuelPrice;

    public TenantResource(TenantRawData rawData, Resources resources, String packageName) {
        // Resources.getIdentifier returns 0 when no drawable has that name, so a misspelled name
        // yields flagResId 0 and not an exception.
        this.flagResId = resources.getIdentifier(rawData.rawFlagDrawableName, "drawable", packageName);
        // rawCountryStringName is an index into the array, for example 2 selects the third name;
        // an index outside the array throws ArrayIndexOutOfBoundsException.
        this.title = resources.getStringArray(R.array.tenant_names)[rawData.rawCountryStringName];
        this.phone = rawData.rawPhone;
        this.email = rawData.rawEmail;
        this.localeData = rawData.rawLocaleData;
        this.tenant = rawData.rawTenant;
        this.hasLicensePlate = rawData.hasLicensePlate;
        this.defaultFuelPrice = rawData.defaultFuelPrice;
        // Arrays.asList gives a fixed-size list backed by the raw array. If the JSON lacks one of
        // these keys, Gson leaves the array null and asList throws NullPointerException.
        this.productionInformation = Arrays.asList(rawData.tenantInformationProduction);
        this.stagingInformation = Arrays.asList(rawData.tenantInformationStaging);
        this.latestInformation = Arrays.asList(rawData.tenantInformationLatest);
        this.uatInformation = Arrays.asList(rawData.tenantInformationUat);
        this.preLiveInformation = Arrays.asList(rawData.tenantInformationPreLive);
        this.googleTagManager = rawData.googleTagManager;
    }

    @Override
    public String toString() {
        // Only title, tenant, phone and flag id are printed; the locale, email and information
        // lists are left out.
        return getClass().getSimpleName() + " [title = " + this.title + ", tenant = " + this.tenant + ", phone = " + this.phone + ", flag = " + this.flagResId + "]";
    }

    class TenantRawData {
        @Expose
        @SerializedName(value = "default_fuel_price")
        double[] defaultFuelPrice;
        @Expose
        TagManagersContainer googleTagManager;
        @Expose
        @SerializedName(value = "license_plate")
        boolean hasLicensePlate;
        @Expose
        @SerializedName(value = "country_string_name")
        int rawCountryStringName;
        @Expose
        @SerializedName(value = "email")
        String rawEmail;
        @Expose
        @SerializedName(value = "flag_drawable_name")
        String rawFlagDrawableName;
        @Expose
        @SerializedName(value = "localeData")
        String rawLocaleData;
        @Expose
        @SerializedName(value = "phone")
        String rawPhone;
        @Expose
        @SerializedName(value = "tenant")
        String rawTenant;
        @Expose
        @SerializedName(value = "latest")
        String[] tenantInformationLatest;
        @Expose
        @SerializedName(value = "prelive")
        String[] tenantInformationPreLive;
        @Expose
        @SerializedName(value = "production")
        String[] tenantInformationProduction;
        @Expose
        @SerializedName(value = "staging")
        String[] tenantInformationStaging;
        @Expose
        @SerializedName(value = "uat")
        String[] tenantInformationUat;

        @Expose
        private TagManagersContainer testingGoogleTagManager;
    }
}
