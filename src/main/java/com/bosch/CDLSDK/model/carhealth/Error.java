/*
 * Models one car fault taken from dongle DtcDiax readings, building on Event for uuid, vehicle,
 * user, mileage and timestamps. The public constructor takes base fields from the first reading
 * and sets the permanent, sporadic or static flag for each reading's status ID. The copy
 * constructor gives each copy a fresh UUID and links it to the first error's uuid through
 * parentUUID. Once a Dtc is attached with setDtcModel, getErrorCode, the description getters,
 * getDtcId and getErrorEnumBySeverity read from it instead of the dongle values. getTypesMask
 * packs the three flags into bits.
 */
package com.bosch.CDLSDK.model.carhealth;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bosch.CDLSDK.R;
import com.bosch.CDLSDK.model.DistanceValue;
import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.dongle.DtcDiax;
import com.bosch.CDLSDK.model.dongle.DtcErrorEnum;
import com.bosch.CDLSDK.model.mileage.Mileage;
import com.bosch.CDLSDK.tools.Tools;
import com.google.gson.annotations.Expose;

import timber.log.Timber;

/**
 * <p>
 * Class hold the basis values of a car error from the dongle.
 */
public class Error extends Event {

  public static final String KEY_UUID = "error_uuid";

  // ################################
  // ATTRIBUTES
  // ################################

  /**
   * Permanent Error Status ID.
   */
  public static final int PERMANENT_ERROR_ID = 10473;
  /**
   * The masks are distinct bits OR-ed together by getTypesMask, e.g. permanent plus static gives
   * 0x1 | 0x4 = 5.
   */
  public static final int PERMANENT_ERROR_MASK = 0x1;
  /**
   * Sporadic Error Status ID.
   */
  public static final int SPORADIC_ERROR_ID = 11022;
  public static final int SPORADIC_ERROR_MASK = 0x2;
  /**
   * Static Error Status ID.
   */
  public static final int STATIC_ERROR_ID = 11021;
  public static final int STATIC_ERROR_MASK = 0x4;

  /**
   * An empty string means no parent. The copy constructor treats null or empty as no parent and
   * falls back to the copied error's uuid.
   */
  @Expose
  private String parentUUID = "";
  @Expose
  private String dtc;
  @Expose
  private String source = "";
  @Expose
  private String status = "";
  @Expose
  private int statusId;
  @Expose
  private String link = "";
  @Expose
  private String errorPath = "";
  @Expose
  private String errorPathString = "";
  @Expose
  private String errorKind = "";
  @Expose
  private String errorKindString = "";
  /**
   * Defaults to 0 m; the dongle constructor replaces it with the reading's mileage.
   */
  @Expose
  private DistanceValue firstMileage = new DistanceValue(0, DistanceValue.Unit.METER);
  @Expose
  private boolean staticVariant;
  @Expose
  private boolean sporadicVariant;
  @Expose
  private boolean permanentVariant;

  private Dtc dtcModel = null;

  @Expose
  private boolean fixed;

  /**
   * Minimum constructor.
   */
  private Error(DtcDiax dtcDiax, String vehicleId, String userId) {
		// A null uuid goes to Event, and the event time is the construction time. The reading's
		// mileage is taken as meters.
		super(null, vehicleId, userId, new Mileage(dtcDiax.getMileage(), DistanceValue.Unit.METER), Timestamp.now());
    dtc = dtcDiax.getCode();
    fixed = false;
    // Empty or null dongle strings become "No description", so these fields are never empty after
    // this constructor.
    source = getGuaranteedString(dtcDiax.getSource());
    status = getGuaranteedString(dtcDiax.getStatus());
    statusId = dtcDiax.getStatusId();
    link = getGuaranteedString(dtcDiax.getLink());
    errorPath = getGuaranteedString(dtcDiax.getErrorpath());
    errorPathString = getGuaranteedString(dtcDiax.getErrorpathstring());
    errorKind = getGuaranteedString(dtcDiax.getErrorkind());
    errorKindString = getGuaranteedString(dtcDiax.getErrorkindstring());
    firstMileage = new DistanceValue(dtcDiax.getMileage(), DistanceValue.Unit.METER);
  }

  /**
   * Fixed constructor.
   */
  public Error(Error errorToCopy, boolean isFixed) {
    // The copy gets a new UUID and fresh creation and modification times, but keeps the original
    // event timestamp.
    this(errorToCopy, Tools.getUUID(), Timestamp.now(), Timestamp.now(), errorToCopy.getEventTimestamp(), isFixed);
  }

  protected Error(Error errorToCopy, String newUUID, Timestamp creationTS, Timestamp modificationTS, Timestamp eventTS,
                  boolean fixChange) {
    super(newUUID, errorToCopy.getVehicleId(), errorToCopy.getUserId(), errorToCopy.getMileage(), creationTS, modificationTS,
			    eventTS);
    // The parent link always points at the root. For example, A (uuid a, no parent) copied to B
    // gives B the parent a, and copying B to C keeps a rather than B's uuid.
    parentUUID = errorToCopy.getParentUUID() != null && !errorToCopy.getParentUUID().isEmpty()
		    ? errorToCopy.getParentUUID() : errorToCopy.getUuid();
    dtc = errorToCopy.getDtc();
    source = errorToCopy.getSource();
    status = errorToCopy.getStatus();
    statusId = errorToCopy.getStatusId();
    link = errorToCopy.getLink();
    errorPath = errorToCopy.getErrorPath();
    errorPathString = errorToCopy.getErrorPathString();
    errorKind = errorToCopy.getErrorKind();
    errorKindString = errorToCopy.getErrorKindString();
    firstMileage = errorToCopy.getFirstMileage();
    dtcModel = errorToCopy.getDtcModel();
    // A fixed copy sets fixed and leaves all three variant flags false. A non-fixed copy keeps the
    // source's flags, and its fixed stays false whatever the source had.
    if (fixChange) {
      this.fixed = true;
    } else {
      this.staticVariant = errorToCopy.isStatic();
      this.sporadicVariant = errorToCopy.isSporadic();
      this.permanentVariant = errorToCopy.isPermanent();
    }
  }

  /**
   * errors[0] supplies every base field, so an empty array throws ArrayIndexOutOfBoundsException.
   * Each reading then turns on the flag for its status ID; repeated IDs have no extra effect. For
   * example, readings 10473 and 11021 set permanent and static. An ID outside the three constants
   * throws IllegalArgumentException.
   */
  public Error(String vehicleId, String userId, DtcDiax... errors) {
    this(errors[0], vehicleId, userId);
    for (int i = 0; i < errors.length; i++) {
      switch (errors[i].getStatusId()) {
        case PERMANENT_ERROR_ID:
          permanentVariant = true;
          break;
        case SPORADIC_ERROR_ID:
          sporadicVariant = true;
          break;
        case STATIC_ERROR_ID:
          staticVariant = true;
          break;
        default:
          throw new IllegalArgumentException(String.format("Unmapped status ID! Status in question: %s",errors[i]));
      }
    }
  }

  public Error(String parentUUID, String vehicleId, String userId, DtcDiax... errors) {
    this(vehicleId, userId, errors);
    // This runs after the chained constructor and replaces its empty parentUUID.
    this.parentUUID = parentUUID;
  }

  // ################################
  // GETTER / SETTER
  // ################################

  public String getParentUUID() {
    return parentUUID;
  }

  public String getDtc() {
    return dtc;
  }

  public void setDtc(String dtc) {
    this.dtc = dtc;
  }

  public boolean isFixed() {
    return fixed;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }

  public String getSource() {
    return source;
  }

  public String getStatus() {
    return status;
  }

  public String getLink() {
    return link;
  }

  public String getErrorPath() {
    return errorPath;
  }

  public String getErrorPathString() {
    return errorPathString;
  }

  public String getErrorKind() {
    return errorKind;
  }

  public String getErrorKindString() {
    return errorKindString;
  }

  public Dtc getDtcModel() {
    return dtcModel;
  }

  public void setDtcModel(Dtc dtcModel) {
    this.dtcModel = dtcModel;
  }

  public DistanceValue getFirstMileage() {
    return firstMileage;
  }

  public void setFirstMileage(float firstMileage) {
    // The float is taken as meters and wrapped as a new DistanceValue.
    this.firstMileage = new DistanceValue(firstMileage, DistanceValue.Unit.METER);
  }

  private String getGuaranteedString(String value) {
    // TextUtils.isEmpty is true for both null and "", so both get the placeholder.
    if (TextUtils.isEmpty(value)) {
      return "No description";
    } else {
      return value;
    }
  }

  public DtcErrorEnum getErrorEnumBySeverity() {
    // MEDIUM is the fallback when no Dtc is attached.
    if (dtcModel == null) {
      return DtcErrorEnum.MEDIUM;
    } else {
      // The index is severity − 1 clamped to 0..2. Severity 0 or below gives index 0, 2 gives 1,
      // and 3 or more gives 2.
      return DtcErrorEnum.values()[Math.min(2, Math.max(dtcModel.getSeverity() - 1, 0))];
    }
  }

  public String getErrorCode() {
    // The attached Dtc's code wins over the raw dongle code.
    return dtcModel == null ? dtc : dtcModel.getCode();
  }

  public String getSaeDescription(Resources resources) {
    // Without a Dtc this falls back to errorPathString. A null result is replaced by the localized
    // missing-description string, and if the text is still null or empty, the error is logged and
    // "" is returned.
    String description = dtcModel == null ? errorPathString : dtcModel.getSaeDescription();
    if (description == null) {
      description = resources.getString(R.string.library_dtc_missing_description);
    }
    if (description == null || description.equals("")) {
      Timber.e("Error with missing fields: " + this.toString());
      return "";
    }
    return description;
  }

  public String getComponentDescription() {
    // Without a Dtc this uses errorKindString. Only null is logged and turned into "", and an
    // empty string is returned as it is.
    String description = dtcModel == null ? errorKindString : dtcModel.getComponentDescription();
    if (description == null) {
      Timber.e("Error with missing fields: " + this.toString());
      return "";
    }
    return description;
  }

  public String getNaturalLanguageDescription() {
    // Gives "" when no Dtc is attached or the Dtc has no natural-language text.
    return (dtcModel != null && dtcModel.getNaturalLanguageDescription() != null)
        ? dtcModel.getNaturalLanguageDescription() : "";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Exact class match, so an Error never equals an instance of a subclass.
    if (o == null || getClass() != o.getClass())
      return false;

    Error error = (Error) o;
    // When this error has no uuid, the uuid check is skipped; otherwise the uuids must match.
    // Mileage (which must be non-null), modification timestamp, fixed and dtc then decide the
    // result.
    if (getUuid() == null || getUuid().equals(error.getUuid())) {
      return getMileage() != null && getMileage().equals(error.getMileage()) &&
      getModificationTimestamp().equals(error.getModificationTimestamp()) && fixed == error.fixed &&
      dtc.equals(error.dtc);
    }
    return false;

  }

  @Override
  public int hashCode() {
    // Hashes parentUUID, dtc, fixed and status with multiplier 31, and a null parentUUID or status
    // counts as 0.
    int result = parentUUID != null ? parentUUID.hashCode() : 0;
    result = 31 * result + dtc.hashCode();
    result = 31 * result + (fixed ? 1 : 0);
    result = 31 * result + (status != null ? status.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Error{" + "parentUUID='" + parentUUID + '\'' + ", dtc='" + dtc + '\'' + ", fixed=" + fixed + ", source='" + source + '\'' + ", status='" + status + '\'' +
    ", statusId='" + statusId + '\'' + ", link='" + link + '\'' + ", errorPath='" + errorPath + '\'' +
    ", errorPathString='" + errorPathString + '\'' + ", errorKind='" + errorKind + '\'' + ", errorKindString='" +
    errorKindString + '\'' + ", firstMileage=" + firstMileage + ", dtcModel=" + dtcModel + "} " + super.toString();
  }

  public long getDtcId() {
    // Gives -1 when no Dtc is attached.
    return dtcModel == null ? -1 : dtcModel.getDtcId();
  }

  public int getStatusId() {
    return statusId;
  }

  public boolean isStatic() {
    return staticVariant;
  }

  public boolean isSporadic() {
    return sporadicVariant;
  }

  public boolean isPermanent() {
    return permanentVariant;
  }

  public int getTypesMask() {
    // Starts from 0 and ORs in one bit per set flag, e.g. sporadic only gives 0x2.
    int mask = 0;
    if (isPermanent()) {
      mask = mask | PERMANENT_ERROR_MASK;
    }
    if (isSporadic()) {
      mask = mask | SPORADIC_ERROR_MASK;
    }
    if (isStatic()) {
      mask = mask | STATIC_ERROR_MASK;
    }
    return mask;
  }
}
