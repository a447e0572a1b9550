/*
 * Supports a step-by-step vehicle identification flow with two numberings. The semi-automatic one
 * has seven steps: 0 to 4 in a first list, 5 and 6 in a second. The manual one has eight steps: 0
 * to 5 first, 6 and 7 second. Each step's answers live as Criteria inside two
 * ClassificationCriteria blocks of a Vehicle, stored under the two oemCodes keys; steps up to
 * power use the first block, gear and variant the second. The populate and init helpers fill
 * VehicleData lists with blank template vehicles, the description and conflict checks read a
 * candidate's step against those lists, and clearCriteriaFrom, fillCriteriaFromResults and
 * copyCriteria rewrite a vehicle step by step. Result lists are reordered or grouped for display,
 * and vehicle lists are kept in SharedPreferences as Gson JSON.
 */
package de.velleren.connected.setup;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bosch.CDLSDK.api.dongle.dongle.LiveDongleProvider;
import com.bosch.CDLSDK.api.dongle.manual_vin.ManualVinStatusProvider;
import com.bosch.CDLSDK.dongle.DongleManager;
import com.bosch.CDLSDK.model.cars.GarageVehicle;
import com.bosch.CDLSDK.model.cars.Option;
import com.bosch.CDLSDK.model.cars.Result;
import com.bosch.CDLSDK.model.cars.vehicle.ClassificationCriteria;
import com.bosch.CDLSDK.model.cars.vehicle.Criteria;
import com.bosch.CDLSDK.model.cars.vehicle.Vehicle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.R;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Instance methods rely on the gson and trimmed fields; all other helpers are static.
 */
public class VehicleIdentUtils {

    /**
     * One Gson instance serves both loadVehicles and getCachedLicensePlateVehicle, so neither
     * builds its own parser per call.
     */
    public final Gson gson = new Gson();

    VehicleIdentDataFormatter dataFormatter;


    /**
     * Keys of the two ClassificationCriteria blocks: entry 0 holds brand, year, series, fuel,
     * model and power data, entry 1 holds gear and variant. The static helpers look the blocks up
     * by these entries, so swapping them swaps where each step is read and written.
     */
    private static String[] oemCodes = {"FAS", "ADAC"};



    private static VehicleIdentUtils instance;

    /**
     * Lazily creates one shared instance on the first call and returns that same object
     * afterwards, so its gson and trimmed state are shared by every caller of getInstance.
     */
    public static VehicleIdentUtils getInstance() {
        if (instance == null) {
            instance = new VehicleIdentUtils();
        }
        return instance;
    }

    public static String getFirstOemCode() {
        return oemCodes[0];
    }

    public static String getSecondOemCode() {
        return oemCodes[1];
    }



    /**
     * Instance flag handed to formatTrimmed when a four-criteria series line is built; it starts
     * false and this class never assigns it afterwards.
     */
    boolean trimmed = false;

    /**
     * Turns the criteria of one step into a display line, choosing the layout from how many
     * criteria were passed. Null criteria, or ones without a value, are first swapped for a
     * placeholder with value "--", so every layout can read values without null checks. The
     * caller's Criteria objects are not modified here.
     */
    private String describeCriteria(BaseActivity parentActivity, Criteria... criterias) {
        Criteria[] locCriterias = new Criteria[criterias.length];
        int i = 0;
        for (Criteria criteria : criterias) {
            if (criteria == null || criteria.getValue() == null) {
                locCriterias[i] = new Criteria();
                locCriterias[i].setValue("--");
                // Oem and code are kept from a criterion that exists but has no value, and are set
                // to "--" only when the criterion itself is null.
                locCriterias[i].setOem(criteria != null ? criteria.getOem() : "--");
                locCriterias[i].setCode(criteria != null ? criteria.getCode() : "--");

            } else {
                locCriterias[i] = criteria;
            }
            i++;
        }

        // The layout depends only on the argument count. Two criteria come from the manual power
        // step, three from the semi-automatic power step, and four from the series step with build
        // range and internal model. Every other step passes one.
        switch (locCriterias.length) {
            case 2:
                // Two criteria read as "power; engine": formatPower's text, a semicolon, then
                // formatEngine's text; a missing one reaches its formatter as "--".
                return String.format("%s; %s", VehicleIdentDataFormatter.formatPower(parentActivity, locCriterias[0].getValue()),
                        VehicleIdentDataFormatter.formatEngine(parentActivity, locCriterias[1]));
            case 3:
                // Three criteria read as "power; capacity; engine"; the middle value is inserted
                // raw, without any formatter.
                return String.format("%s; %s; %s", VehicleIdentDataFormatter.formatPower(parentActivity, locCriterias[0].getValue()), locCriterias[1].getValue(),
                        VehicleIdentDataFormatter.formatEngine(parentActivity, locCriterias[2]));
            // Four criteria give a line like "series (from - to)", with the fourth value in square
            // brackets. The first value goes through formatTrimmed with the trimmed flag, and the
            // rest through formatDisplayValue, whose boolean flags differ per slot.
            case 4:
                if (locCriterias[3] == null || locCriterias[3].getValue() == null) {
                    return String.format("%s (%s - %s)", VehicleIdentDataFormatter.formatTrimmed(locCriterias[0].getValue(), trimmed),
                            VehicleIdentDataFormatter.formatDisplayValue(parentActivity, locCriterias[1].getValue(), true, false, true),
                            VehicleIdentDataFormatter.formatDisplayValue(parentActivity, locCriterias[2].getValue(), true, true, true));
                } else {
                    return String.format("%s (%s - %s) [%s]", VehicleIdentDataFormatter.formatTrimmed(locCriterias[0].getValue(), trimmed),
                            VehicleIdentDataFormatter.formatDisplayValue(parentActivity, locCriterias[1].getValue(), true, false, true),
                            VehicleIdentDataFormatter.formatDisplayValue(parentActivity, locCriterias[2].getValue(), true, true, true),
                            VehicleIdentDataFormatter.formatDisplayValue(parentActivity, locCriterias[3].getValue(), false, false, false));
                }
            default:
                // One criterion yields its value unchanged, or "--" when it was missing; for
                // example, a null brand criterion returns "--".
                return locCriterias[0].getValue();
        }

    }

    /**
     * True as soon as one criterion is non-null with a non-null value; empty or all-missing input
     * gives false. Used where a step may be only partly known, such as power.
     */
    private static boolean hasAnyValue(Criteria... criterias) {
        for (Criteria criteria : criterias) {
            if (criteria != null && criteria.getValue() != null)
                return true;
        }

        return false;
    }

    /**
     * Stricter counterpart of hasAnyValue: false on the first null criterion or null value, and
     * true for an empty argument list. An empty string still counts as a value, so template
     * criteria set to "" pass.
     */
    public static boolean allHaveValue(Criteria... criterias) {
        for (Criteria criteria : criterias) {
            if (criteria == null || criteria.getValue() == null)
                return false;
        }

        return true;
    }

    /**
     * Compares criteria given as consecutive pairs (entry, candidate) and reports a match unless
     * some pair with both values present differs after trimming. Pairs with a missing side are
     * skipped, so if no pair is comparable the result is true; only a null block on either side
     * gives false. Example: power "90"/"90", capacity missing, engine "A"/"B" gives false.
     */
    private static boolean pairsMatch(ClassificationCriteria firstOemCriteria, ClassificationCriteria secondOemCriteria, Criteria... criterias) {
        if (firstOemCriteria == null || secondOemCriteria == null) {
            return false;
        }

        // Stepping by two expects an even number of criteria; each index i pairs with i + 1.
        for (int i = 0; i < criterias.length; i += 2) {
            if (criterias[i] == null || criterias[i + 1] == null)
                continue;

            if (criterias[i].getValue() == null || criterias[i + 1].getValue() == null)
                continue;

            Criteria[] pair = {criterias[i], criterias[i + 1]};
            if (!criteriaValuesEqual(pair))
                return false;
        }
        return true;
    }

    /**
     * Because && binds tighter than ||, this reads as (early step and no first block) or (late
     * step and no second block). The split lies at 6 for the manual numbering and at 5 for the
     * semi-automatic one. For example, manual step 5 needs only the first block, while
     * semi-automatic step 5 needs the second.
     */
    public static boolean isIncomplete(boolean manual, int position,ClassificationCriteria firstOemCriteria, ClassificationCriteria secondOemCriteria) {
        if (manual) {
            return position < 6 && firstOemCriteria == null || position >= 6 && secondOemCriteria == null;
        } else {
            return position < 5 && firstOemCriteria == null || position >= 5 && secondOemCriteria == null;
        }
    }

    /**
     * Builds the subtitle for a semi-automatic step (0 to 6) from the blocks stored under the two
     * given keys. It returns "" when the vehicle or the needed block is missing, when the step's
     * required values are not all set, or when the position lies outside 0 to 6. Otherwise
     * describeCriteria formats the step.
     */
    public final String getSemiAutoDescription(int position, Vehicle vehicleCriteria, String firstOemKey, String secondOemKey, BaseActivity parentActivity) {
        if (vehicleCriteria == null) {
            return "";
        }

        // Both blocks are read up front; isIncomplete then decides from the position which one
        // must exist.
        ClassificationCriteria firstOemCriteria = vehicleCriteria.getClassificationCriteria(firstOemKey);
        ClassificationCriteria secondOemCriteria = vehicleCriteria.getClassificationCriteria(secondOemKey);

        // Passing false selects the semi-automatic split at 5, so steps 0 to 4 need the first
        // block and 5 and 6 the second.
        if (isIncomplete(false, position, firstOemCriteria, secondOemCriteria)) {
            return "";
        }

        switch (position) {
            case 0:
                if (allHaveValue(firstOemCriteria.getBrandCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getBrandCriteria());
                }
                break;
            case 1:
                // The gate checks series and build range only; the internal model is passed along
                // even when missing, and then arrives as "--".
                if (allHaveValue(firstOemCriteria.getSeriesCriteria(), firstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildToCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getSeriesCriteria(), firstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildToCriteria(), firstOemCriteria.getInternalModelCriteria());
                }
                break;
            case 2:
                if (allHaveValue(firstOemCriteria.getFuelTypeCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getFuelTypeCriteria());
                }
                break;
            case 3:
                if (allHaveValue(firstOemCriteria.getModelCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getModelCriteria());
                }
                break;
            case 4:
                // Power may be partly known: any one of power, capacity or engine id is enough,
                // and the missing ones are passed on as "--".
                if (hasAnyValue(firstOemCriteria.getPowerCriteria(), firstOemCriteria.getCapacityCriteria(), firstOemCriteria.getEngineId())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getPowerCriteria(), firstOemCriteria.getCapacityCriteria(), firstOemCriteria.getEngineId());
                }
                break;
            case 5:
                // Steps 5 and 6 read gear and variant from the second block, which isIncomplete
                // has already confirmed is present.
                if (allHaveValue(secondOemCriteria.getGearCriteria())) {
                    return describeCriteria(parentActivity,secondOemCriteria.getGearCriteria());
                }
                break;
            case 6:
                if (allHaveValue(secondOemCriteria.getVariantCriteria())) {
                    return describeCriteria(parentActivity,secondOemCriteria.getVariantCriteria());
                }
                break;
        }

        // Reached when the step's gate fails or the position lies outside 0 to 6.
        return "";
    }

    /**
     * Manual counterpart of getSemiAutoDescription over steps 0 to 7: it adds a year step at 1,
     * moves the later steps up by one, and describes power with two criteria instead of three.
     */
    public final String getManualDescription(int position, Vehicle vehicleCriteria, String firstOemKey, String secondOemKey, BaseActivity parentActivity) {
        if (vehicleCriteria == null) {
            return "";
        }

        ClassificationCriteria firstOemCriteria = vehicleCriteria.getClassificationCriteria(firstOemKey);
        ClassificationCriteria secondOemCriteria = vehicleCriteria.getClassificationCriteria(secondOemKey);

        // Passing true selects the manual split at 6, so steps 0 to 5 need the first block and 6
        // and 7 the second.
        if (isIncomplete(true, position, firstOemCriteria, secondOemCriteria)) {
            return "";
        }

        switch (position) {
            case 0:
                if (allHaveValue(firstOemCriteria.getBrandCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getBrandCriteria());
                }
                break;
            case 1:
                if (allHaveValue(firstOemCriteria.getYearOfManufacturingCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getYearOfManufacturingCriteria());
                }
                break;
            case 2:
                if (allHaveValue(firstOemCriteria.getSeriesCriteria(), firstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildToCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getSeriesCriteria(), firstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildToCriteria(), firstOemCriteria.getInternalModelCriteria());
                }
                break;
            case 3:
                if (allHaveValue(firstOemCriteria.getFuelTypeCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getFuelTypeCriteria());
                }
                break;
            case 4:
                if (allHaveValue(firstOemCriteria.getModelCriteria())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getModelCriteria());
                }
                break;
            case 5:
                // Capacity is left out here, so describeCriteria receives two criteria and uses
                // the "power; engine" layout.
                if (hasAnyValue(firstOemCriteria.getPowerCriteria(), firstOemCriteria.getEngineId())) {
                    return describeCriteria(parentActivity,firstOemCriteria.getPowerCriteria(), firstOemCriteria.getEngineId());
                }
                break;
            case 6:
                if (allHaveValue(secondOemCriteria.getGearCriteria())) {
                    return describeCriteria(parentActivity,secondOemCriteria.getGearCriteria());
                }
                break;
            case 7:
                if (allHaveValue(secondOemCriteria.getVariantCriteria())) {
                    return describeCriteria(parentActivity,secondOemCriteria.getVariantCriteria());
                }
                break;
        }

        return "";
    }

    /**
     * Cuts a flat list of Result objects into consecutive arrays of two or four; for example,
     * eight results with groupSize 4 give two arrays, items 0-3 and 4-7. The list size is expected
     * to be a multiple of groupSize. For a positive groupSize other than 2 or 4, the loop adds
     * nothing and an empty list is returned.
     */
    public static ArrayList groupResults(int groupSize, List listToGroup) {

        ArrayList container = new ArrayList();
        int size = listToGroup.size();

        // i jumps by groupSize, so each pass reads items i to i + groupSize - 1, and the last
        // group must be complete.
        for (int i = 0; i < size; i += groupSize) {
            if(groupSize == 2) {
                container.add(new Result[]{(Result) listToGroup.get(i), (Result) listToGroup.get(i + 1)});
            } else if(groupSize == 4){
                container.add(new Result[]{(Result) listToGroup.get(i), (Result) listToGroup.get(i + 1), (Result) listToGroup.get(i + 2), (Result) listToGroup.get(i + 3)});
            }
        }
        return container;
    }

    /**
     * Orders Result items for display. With caseSelector 0, results whose first option value
     * contains one of the groupBySize names (case-insensitive) move into reserved front slots in
     * the order of those names, and the others are inserted from index 5 on. With 1, only results
     * whose first option and its value are non-null are kept. Any other selector returns the input
     * list itself.
     */
    public static List<Result> arrangeResults(List<Result> result, String[] groupBySize, int caseSelector, int parentBias) {

        // Matched names get overwritten below, so working on a copy keeps the caller's groupBySize
        // array unchanged.
        String[] groupBySizeCopy = Arrays.copyOf(groupBySize, groupBySize.length);

        ArrayList<Result> tempResult = new ArrayList<>();

        switch (caseSelector) {

            case 0:

                // One placeholder per name reserves the front slots, so a match can be set
                // directly at its name's index.
                addDefaultPlaceholders(tempResult, groupBySizeCopy);

                // countInit starts at 5, the first index after the reserved slots when five names
                // are given. Each unmatched result is inserted there and the index moves on, which
                // keeps unmatched results in input order. groupBySize needs at least five names,
                // or the first insert at index 5 throws IndexOutOfBoundsException.
                for (int countInit = 5, resultCount = result.size(), j = 0; j < resultCount; j++) {
                    boolean found = false;

                    for (int i = 0, compareCount = groupBySizeCopy.length; i < compareCount; i++) {
                        // A result is matched to the first name, in array order, that its first
                        // option value contains after upper-casing both, so a value holding two
                        // names goes to the earlier one.
                        if (result.get(j).getOptions().get(0).getValue().toUpperCase().contains(groupBySizeCopy[i].toUpperCase())) {
                            tempResult.set(i, result.get(j));
                            String temp = result.get(j).getOptions().get(0).getValue();
                            // Overwriting the name means a later result cannot match it again, so
                            // each slot is filled at most once and the first matching result keeps
                            // it.
                            groupBySizeCopy[i] = "brandAlreadyAdded";
                            found = true;
                            // parentBias counts matches in this local copy and is handed to
                            // removeDefaultPlaceholders, which logs it; the caller's variable
                            // keeps its value.
                            parentBias++;
                            break;
                        }
                    }

                    if (!found) {
                        String temp = result.get(j).getOptions().get(0).getValue();
                        // Inserting shifts later items right, so countInit is raised after each
                        // insert to keep the next unmatched result behind this one.
                        tempResult.add(countInit, result.get(j));
                        countInit++;
                    }
                }
                // Slots whose name never matched still hold placeholders and are dropped here,
                // closing the gaps. Example with names ALPHA, BETA, GAMMA, DELTA, EPSILON and
                // input "Beta X", "Zeta", "Alpha": Beta X fills slot 1, Zeta is inserted at 5, and
                // Alpha fills slot 0. After removal the list is Alpha, Beta X, Zeta.
                removeDefaultPlaceholders(tempResult, parentBias);

                return tempResult;

            case 1:


                // The filter reads only the first option of each result and drops a result when
                // that option or its value is null; order is kept.
                for (int j = 0, resultCount = result.size(); j < resultCount; j++){
                    if(result.get(j).getOptions().get(0) != null){
                        if(result.get(j).getOptions().get(0).getValue() != null){
                            tempResult.add(result.get(j));
                        }
                    }
                }
                return tempResult;
        }

        // Any other selector returns the caller's list object itself, not a new one.
        return result;
    }

    /**
     * Each placeholder is a Result with one Option whose value is "default", inserted at index i
     * so that the first groupBySizeCopy.length entries line up with the names.
     */
    private static void addDefaultPlaceholders(ArrayList tempResult, String[] groupBySizeCopy){
        for (int i = 0, size = groupBySizeCopy.length; i < size; i++) {
            Result tempResultObject = new Result();
            List<Option> optionList = new ArrayList<Option>();
            Option tempOption = new Option();
            tempOption.setValue("default");
            optionList.add(tempOption);
            tempResultObject.setOptions(optionList);
            tempResult.add(i, tempResultObject);
        }
    }

    //cleanUp --> remove default objects and correct parentBias
    private static void removeDefaultPlaceholders(ArrayList tempResult, int parentBias){

        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from the list inside a for-each loop would raise.
        Iterator iter = tempResult.iterator();
        while (iter.hasNext()) {
            Result temp = (Result) iter.next();
            // Placeholders are found by the "default" value written in addDefaultPlaceholders;
            // every result whose first option value is exactly that is removed, and each removal
            // raises the logged count by one.
            if(temp.getOptions().get(0).getValue().equals("default")){
                iter.remove();
                parentBias++;
                Timber.tag("IDENT").i("parent line bias: %d", parentBias);
            }
        }

    }

    /**
     * Builds a blank Vehicle for one manual step (0 to 7). All three blocks are created empty, and
     * only the criteria of that step are set to a Criteria with value "". Positions outside 0 to 7
     * give just the three empty blocks. The semi-automatic list reuses this with shifted
     * positions.
     */
    protected static Vehicle createTemplateVehicle(int position) {
        Vehicle firstDataVehicle = new Vehicle();
        Criteria emptyCriteria = new Criteria();
        // The same Criteria instance is passed to every setter below, including steps with several
        // fields such as series and power.
        emptyCriteria.setValue("");

        // The "ESI" block is created alongside the two oemCodes blocks, but no step writes into it
        // here.
        firstDataVehicle.setClassificationCriteria(oemCodes[0], new ClassificationCriteria());
        firstDataVehicle.setClassificationCriteria("ESI", new ClassificationCriteria());
        firstDataVehicle.setClassificationCriteria(oemCodes[1], new ClassificationCriteria());

        switch (position) {
            case 0:
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setBrandCriteria(emptyCriteria);
                break;
            case 1:
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setYearOfManufacturingCriteria(emptyCriteria);
                break;
            case 2:
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setSeriesCriteria(emptyCriteria);
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setBuildFromCriteria(emptyCriteria);
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setBuildToCriteria(emptyCriteria);
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setInternalModelCriteria(emptyCriteria);
                break;
            case 3:
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setFuelTypeCriteria(emptyCriteria);
                break;
            case 4:
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setModelCriteria(emptyCriteria);
                break;
            case 5:
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setPowerCriteria(emptyCriteria);
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setCapacityCriteria(emptyCriteria);
                firstDataVehicle.getClassificationCriteria(oemCodes[0]).setEngineId(emptyCriteria);
                break;
            case 6:
                firstDataVehicle.getClassificationCriteria(oemCodes[1]).setGearCriteria(emptyCriteria);
                break;
            case 7:
                firstDataVehicle.getClassificationCriteria(oemCodes[1]).setVariantCriteria(emptyCriteria);
                break;

        }

        return firstDataVehicle;
    }

    // Deep copy through a Parcel
    static Vehicle copyVehicle(Vehicle vehicleToCopy) {
        // The copy holds exactly what writeToParcel writes and CREATOR reads back, so both must
        // cover the same fields in the same order.
        Parcel parcel = Parcel.obtain();
        vehicleToCopy.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; resetting it to 0 lets
        // createFromParcel read from the start.
        parcel.setDataPosition(0);
        Vehicle resultVehicle = Vehicle.CREATOR.createFromParcel(parcel);
        // recycle returns the Parcel to the pool, so it must not be touched afterwards.
        parcel.recycle();
        return resultVehicle;
    }

    /**
     * Resets the given manual step and every later step to a fresh Criteria with nothing set; the
     * blocks are changed in place and put back under their keys. The second block's fuel type is
     * reset in every case from 1 to 8, and step 8 resets only that field. Positions above 8 change
     * nothing.
     */
    static void clearCriteriaFrom(int position, Vehicle changingVehicle) {

        ClassificationCriteria firstOemCriteria = changingVehicle.getClassificationCriteria(oemCodes[0]);
        ClassificationCriteria secondOemCriteria = changingVehicle.getClassificationCriteria(oemCodes[1]);

        // Same manual split at 6 as isIncomplete: nothing is cleared when the block that the step
        // belongs to is missing.
        if (position < 6 && firstOemCriteria == null || position >= 6 && secondOemCriteria == null)
            return;

        switch (position) {
            case 0:

                // Step 0 replaces both blocks with a single new, empty ClassificationCriteria
                // passed under both keys, which wipes every step at once.
                ClassificationCriteria criteria = new ClassificationCriteria();
                changingVehicle.setClassificationCriteria(oemCodes[0], criteria);
                changingVehicle.setClassificationCriteria(oemCodes[1], criteria);
                break;
            case 1:
                // One fresh Criteria is passed to every setter of this step, as in the later
                // cases.
                Criteria emptyCriteria = new Criteria();
                firstOemCriteria.setYearOfManufacturingCriteria(emptyCriteria);
                firstOemCriteria.setSeriesCriteria(emptyCriteria);
                firstOemCriteria.setBuildFromCriteria(emptyCriteria);
                firstOemCriteria.setBuildToCriteria(emptyCriteria);
                firstOemCriteria.setInternalModelCriteria(emptyCriteria);
                firstOemCriteria.setFuelTypeCriteria(emptyCriteria);
                firstOemCriteria.setModelCriteria(emptyCriteria);
                firstOemCriteria.setPowerCriteria(emptyCriteria);
                firstOemCriteria.setEngineId(emptyCriteria);

                // Step 1 in the manual numbering is the year, so everything from year through
                // variant is reset across both blocks.
                secondOemCriteria.setGearCriteria(emptyCriteria);
                secondOemCriteria.setVariantCriteria(emptyCriteria);
                secondOemCriteria.setFuelTypeCriteria(emptyCriteria);

                changingVehicle.setClassificationCriteria(oemCodes[0], firstOemCriteria);
                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
            case 2:
                Criteria seriesCriteria = new Criteria();
                firstOemCriteria.setSeriesCriteria(seriesCriteria);
                firstOemCriteria.setBuildFromCriteria(seriesCriteria);
                firstOemCriteria.setBuildToCriteria(seriesCriteria);
                firstOemCriteria.setInternalModelCriteria(seriesCriteria);
                firstOemCriteria.setFuelTypeCriteria(seriesCriteria);
                firstOemCriteria.setModelCriteria(seriesCriteria);
                firstOemCriteria.setPowerCriteria(seriesCriteria);
                firstOemCriteria.setEngineId(seriesCriteria);

                secondOemCriteria.setGearCriteria(seriesCriteria);
                secondOemCriteria.setVariantCriteria(seriesCriteria);
                secondOemCriteria.setFuelTypeCriteria(seriesCriteria);

                changingVehicle.setClassificationCriteria(oemCodes[0], firstOemCriteria);
                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
            case 3:
                Criteria fuelTypeCriteria = new Criteria();
                firstOemCriteria.setFuelTypeCriteria(fuelTypeCriteria);
                firstOemCriteria.setModelCriteria(fuelTypeCriteria);
                firstOemCriteria.setPowerCriteria(fuelTypeCriteria);
                firstOemCriteria.setEngineId(fuelTypeCriteria);

                secondOemCriteria.setGearCriteria(fuelTypeCriteria);
                secondOemCriteria.setVariantCriteria(fuelTypeCriteria);
                secondOemCriteria.setFuelTypeCriteria(fuelTypeCriteria);

                changingVehicle.setClassificationCriteria(oemCodes[0], firstOemCriteria);
                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
            case 4:
                Criteria modelCriteria = new Criteria();
                firstOemCriteria.setModelCriteria(modelCriteria);
                firstOemCriteria.setPowerCriteria(modelCriteria);
                firstOemCriteria.setEngineId(modelCriteria);

                secondOemCriteria.setGearCriteria(modelCriteria);
                secondOemCriteria.setVariantCriteria(modelCriteria);
                secondOemCriteria.setFuelTypeCriteria(modelCriteria);

                changingVehicle.setClassificationCriteria(oemCodes[0], firstOemCriteria);
                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
            case 5:
                Criteria powerCriteria = new Criteria();
                firstOemCriteria.setPowerCriteria(powerCriteria);
                firstOemCriteria.setEngineId(powerCriteria);

                secondOemCriteria.setGearCriteria(powerCriteria);
                secondOemCriteria.setVariantCriteria(powerCriteria);
                secondOemCriteria.setFuelTypeCriteria(powerCriteria);

                changingVehicle.setClassificationCriteria(oemCodes[0], firstOemCriteria);
                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
            case 6:
                Criteria gearCriteria = new Criteria();
                secondOemCriteria.setGearCriteria(gearCriteria);
                secondOemCriteria.setVariantCriteria(gearCriteria);
                secondOemCriteria.setFuelTypeCriteria(gearCriteria);

                // Cases 6 to 8 store the second OEM block back under the second OEM key.
                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
            case 7:
                Criteria variantCriteria = new Criteria();
                secondOemCriteria.setVariantCriteria(variantCriteria);
                secondOemCriteria.setFuelTypeCriteria(variantCriteria);

                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
            case 8:
                // Step 8 has no title in either numbering; it only clears the second block's fuel
                // type.
                secondOemCriteria.setFuelTypeCriteria(new Criteria());
                changingVehicle.setClassificationCriteria(oemCodes[1], secondOemCriteria);
                break;
        }
    }

    /**
     * Writes grouped lookup results into the first block for the two manual steps that have
     * several fields. Step 2 expects four results (series, build from, build to, internal model)
     * and step 5 expects two (power, engine id), in that order, matching the array sizes
     * groupResults builds. Only the first option of each result is read. Other positions, a null
     * vehicle or a missing first block leave the vehicle unchanged.
     */
    public static void fillCriteriaFromResults(int position, Vehicle changingVehicle, Result[] results) {
        if (changingVehicle == null)
            return;

        ClassificationCriteria firstOemCriteria = changingVehicle.getClassificationCriteria(oemCodes[0]);

        if (firstOemCriteria == null)
            return;

        switch (position) {
            case 2:
                // A null first option leaves the Criteria empty rather than skipping the field, so
                // a previous series value is still replaced.
                Option seriesOption = results[0].getOptions().get(0);
                Criteria seriesCriteria = new Criteria();
                if (seriesOption != null) {
                    seriesCriteria.setValue(seriesOption.getValue());
                    seriesCriteria.setCode(seriesOption.getCode());
                }
                firstOemCriteria.setSeriesCriteria(seriesCriteria);

                Option buildFromOption = results[1].getOptions().get(0);
                Criteria buildFromCriteria = new Criteria();
                if (buildFromOption != null) {
                    buildFromCriteria.setValue(buildFromOption.getValue());
                    buildFromCriteria.setCode(buildFromOption.getCode());
                }
                firstOemCriteria.setBuildFromCriteria(buildFromCriteria);

                Option buildToOption = results[2].getOptions().get(0);
                Criteria buildToCriteria = new Criteria();
                if (buildToOption != null) {
                    buildToCriteria.setValue(buildToOption.getValue());
                    buildToCriteria.setCode(buildToOption.getCode());
                }
                firstOemCriteria.setBuildToCriteria(buildToCriteria);

                // The fourth result fills the internal model field, not the model criteria of step
                // 4.
                Option modelOption = results[3].getOptions().get(0);
                Criteria modelCriteria = new Criteria();
                if (modelOption != null) {
                    modelCriteria.setValue(modelOption.getValue());
                    modelCriteria.setCode(modelOption.getCode());
                }
                firstOemCriteria.setInternalModelCriteria(modelCriteria);
                break;
            case 5:
                // Power comes from results[0] and engine id from results[1]; capacity is not
                // written here.
                Option powerOption = results[0].getOptions().get(0);
                Criteria powerCriteria = new Criteria();
                if (powerOption != null) {
                    powerCriteria.setValue(powerOption.getValue());
                    powerCriteria.setCode(powerOption.getCode());
                }
                firstOemCriteria.setPowerCriteria(powerCriteria);

                Option engineOption = results[1].getOptions().get(0);
                Criteria engineCriteria = new Criteria();
                if (engineOption != null) {
                    engineCriteria.setValue(engineOption.getValue());
                    engineCriteria.setCode(engineOption.getCode());
                }
                firstOemCriteria.setEngineId(engineCriteria);
                break;
        }
    }

    /**
     * Marks list entry position as chosen: it is no longer excluded or selectable, it is checked,
     * and it takes the vehicle at positionsAdditive from vehicleCriteriaArray. Its view is
     * recorded as disabled under the same key.
     */
    static void markSelected(ArrayList<VehicleData> vehicleDataArray, int position, int positionsAdditive, ArrayList<Vehicle> vehicleCriteriaArray, HashMap<Integer, Boolean> viewsEnabled) {
        vehicleDataArray.get(position).excluded = false;
        vehicleDataArray.get(position).selectable = false;
        vehicleDataArray.get(position).checked = true;
        vehicleDataArray.get(position).vehicle = vehicleCriteriaArray.get(positionsAdditive);
        viewsEnabled.put(position, false);
    }

    // The second list starts at step 5
    static void markSelectedInSecondList(ArrayList<VehicleData> vehicleDataArray, int position, int positionsAdditive, ArrayList<Vehicle> vehicleCriteriaArray, HashMap<Integer, Boolean> viewsEnabled) {
        // Example: position 6 updates list entry 1, while viewsEnabled still gets key 6, so the
        // map stays keyed by step number.
        vehicleDataArray.get(position - 5).excluded = false;
        vehicleDataArray.get(position - 5).selectable = false;
        vehicleDataArray.get(position - 5).checked = true;
        vehicleDataArray.get(position - 5).vehicle = vehicleCriteriaArray.get(positionsAdditive);
        viewsEnabled.put(position, false);
    }


    /**
     * Returns one list entry to its unanswered state: unchecked, selectable and excluded, titled
     * for its step, with an empty subtitle and a fresh blank template vehicle. Manual lists reuse
     * createTemplateVehicle; semi-automatic ones build the template inline in their own numbering.
     */
    static void initVehicleData(ArrayList vehicleListData, int position, BaseActivity parentActivity, boolean isManual) {

        ((VehicleData) vehicleListData.get(position)).checked = false;
        ((VehicleData) vehicleListData.get(position)).selectable = true;
        // set title
        ((VehicleData) vehicleListData.get(position)).displayText = getTitleForStep(position, parentActivity, isManual);
        ((VehicleData) vehicleListData.get(position)).excluded = true;

        Vehicle template;
        // Manual templates follow the manual numbering, so createTemplateVehicle can be used
        // directly.
        if (isManual) {
            template = createTemplateVehicle(position);
        } else {
            template = new Vehicle();
            Criteria emptyCriteria = new Criteria();
            emptyCriteria.setValue("");

            template.setClassificationCriteria(oemCodes[0], new ClassificationCriteria());
            template.setClassificationCriteria("ESI", new ClassificationCriteria());
            template.setClassificationCriteria(oemCodes[1], new ClassificationCriteria());
            // Semi-automatic numbering: 1 is series, 2 fuel, 3 model, 4 power, 5 gear and 6
            // variant, each one below the manual step of the same kind.
            switch (position) {
                case 0:
                    template.getClassificationCriteria(oemCodes[0]).setBrandCriteria(emptyCriteria);
                    break;
                case 1:
                    template.getClassificationCriteria(oemCodes[0]).setSeriesCriteria(emptyCriteria);
                    template.getClassificationCriteria(oemCodes[0]).setBuildFromCriteria(emptyCriteria);
                    template.getClassificationCriteria(oemCodes[0]).setBuildToCriteria(emptyCriteria);
                    template.getClassificationCriteria(oemCodes[0]).setInternalModelCriteria(emptyCriteria);
                    break;
                case 2:
                    template.getClassificationCriteria(oemCodes[0]).setFuelTypeCriteria(emptyCriteria);
                    break;
                case 3:
                    template.getClassificationCriteria(oemCodes[0]).setModelCriteria(emptyCriteria);
                    break;
                case 4:
                    template.getClassificationCriteria(oemCodes[0]).setPowerCriteria(emptyCriteria);
                    template.getClassificationCriteria(oemCodes[0]).setCapacityCriteria(emptyCriteria);
                    template.getClassificationCriteria(oemCodes[0]).setEngineId(emptyCriteria);
                    break;
                case 5:
                    template.getClassificationCriteria(oemCodes[1]).setGearCriteria(emptyCriteria);
                    break;
                case 6:
                    template.getClassificationCriteria(oemCodes[1]).setVariantCriteria(emptyCriteria);
                    break;
            }
        }


        ((VehicleData) vehicleListData.get(position)).vehicle = template;
        ((VehicleData) vehicleListData.get(position)).subtitle = "";
    }


    /**
     * Chooses the list that holds a step: the first list for manual steps below 6 and for
     * semi-automatic steps below 5, otherwise the second, matching isIncomplete's split.
     */
    static ArrayList<VehicleData> selectListForStep(ArrayList<VehicleData> firsDataList, ArrayList<VehicleData> secondDataList, int position, boolean manual) {
        if (manual) {
            if (position < 6) {
                return firsDataList;
            } else {
                return secondDataList;
            }
        } else {
            if (position < 5) {
                return firsDataList;
            } else {
                return secondDataList;
            }
        }
    }


    /**
     * Maps a step to its title string. The manual numbering has a year step at 1, which moves
     * series through variant up by one compared with the semi-automatic numbering.
     */
    public static String getTitleForStep(int position, BaseActivity parentActivity, boolean isManual) {

        if (isManual) {

            switch (position) {
                case 0:
                    return parentActivity.getString(R.string.title_add_car_brand);
                case 1:
                    return parentActivity.getString(R.string.title_add_car_year);
                case 2:
                    return parentActivity.getString(R.string.title_add_car_series);
                case 3:
                    return parentActivity.getString(R.string.title_add_car_fuel);
                case 4:
                    return parentActivity.getString(R.string.title_add_car_model);
                case 5:
                    return parentActivity.getString(R.string.title_add_car_power);
                case 6:
                    return parentActivity.getString(R.string.title_add_car_gear);
                case 7:
                    return parentActivity.getString(R.string.title_add_car_variant);

            }
        } else {

            switch (position) {
                case 0:
                    return parentActivity.getString(R.string.title_add_car_brand);
                case 1:
                    return parentActivity.getString(R.string.title_add_car_series);
                case 2:
                    return parentActivity.getString(R.string.title_add_car_fuel);
                case 3:
                    return parentActivity.getString(R.string.title_add_car_model);
                case 4:
                    return parentActivity.getString(R.string.title_add_car_power);
                case 5:
                    return parentActivity.getString(R.string.title_add_car_gear);
                case 6:
                    return parentActivity.getString(R.string.title_add_car_variant);
            }
        }

        // Positions without a title, such as 8 or negative numbers, give an empty string.
        return "";
    }

    /**
     * createTemplateVehicle uses the manual numbering, so from step 1 on each semi-automatic
     * step is mapped one position higher to get the empty criteria that match its title.
     */
    public static void populateSemiAutomaticList(ArrayList vehicleListData, ArrayList adacVehicleListData, SemiAutomaticVehicleIdentificationActivity parentActivity) {

        // Fills both lists for a fresh semi-automatic run: steps 0 to 4 go to the first list and 5
        // and 6 to the second, each excluded, selectable and unchecked.
        for (int position = 0; position < 7; position++) {
            if (position < 5) {
                // Example: semi-automatic step 3 (model) gets createTemplateVehicle(4), the manual
                // model template; step 0 keeps 0 because brand comes first in both numberings.
                vehicleListData.add(buildVehicleData(position, getTitleForStep(position, parentActivity, false), createTemplateVehicle(position == 0 ? 0 : position + 1), true, false));
            } else {
                adacVehicleListData.add(buildVehicleData(position, getTitleForStep(position, parentActivity, false), createTemplateVehicle(position + 1), true, false));
            }
        }
    }

    /**
     * Fills both lists for a manual run, with steps 0 to 5 in the first and 6 and 7 in the second.
     * With an auto-identified vehicle, steps 0 and 1 show its brand and year as their text, hold
     * that vehicle instead of a template, and start checked and not excluded. All other steps
     * start as blank templates.
     */
    public static void populateManualList(Vehicle autoIdentVehicle, ArrayList vehicleListData, ArrayList adacVehicleListData, ManualVehicleIdentActivity parentActivity) {

        String brand;
        String year;

        for (int position = 0; position < 8; position++) {

            if (position == 0 && autoIdentVehicle != null) {
                // Requires the first block and its brand and year criteria on autoIdentVehicle to
                // be non-null, or these lookups throw NullPointerException.
                brand = autoIdentVehicle.getClassificationCriteria(oemCodes[0]).getBrandCriteria().getValue();
                vehicleListData.add(buildVehicleData(position, brand, autoIdentVehicle, false, true));
            } else if (position == 1 && autoIdentVehicle != null) {
                year = autoIdentVehicle.getClassificationCriteria(oemCodes[0]).getYearOfManufacturingCriteria().getValue();
                vehicleListData.add(buildVehicleData(position, year, autoIdentVehicle, false, true));
            } else if (position < 6) {
                vehicleListData.add(buildVehicleData(position, getTitleForStep(position, parentActivity, true), createTemplateVehicle(position), true, false));
            } else {
                adacVehicleListData.add(buildVehicleData(position, getTitleForStep(position, parentActivity, true), createTemplateVehicle(position), true, false));
            }
        }
    }

    /**
     * Fills a VehicleData through its Builder's data field and returns that object; parked becomes
     * the checked flag, and selectable is always true.
     */
    private static VehicleData buildVehicleData(int position, String title, Vehicle template, boolean excluded, boolean parked) {
        VehicleData.Builder builder = new VehicleData.Builder();
        builder.data.displayText = String.valueOf(position);
        builder.data.displayText = title;
        builder.data.position = position;
        builder.data.excluded = excluded;
        builder.data.selectable = true;
        builder.data.checked = parked;
        builder.data.vehicle = template;
        return builder.data;
    }


    /**
     * Same Option-to-Criteria mapping as fillCriteriaFromResults: value and code are copied, and a
     * null option yields an empty Criteria.
     */
    public static Criteria criteriaFromOption(Option chosenOption) {
        Criteria criteria = new Criteria();
        if (chosenOption != null) {
            criteria.setValue(chosenOption.getValue());
            criteria.setCode(chosenOption.getCode());
        }
        return criteria;
    }

    /**
     * Decides whether a semi-automatic candidate conflicts with the entries already in
     * vehicleCriteriaArray. It returns true when the candidate or its block is missing, or when
     * the list is empty and the step has no description. It also returns true when an entry lacks
     * a vehicle, or when some entry's step values equal the candidate's after trimming or cannot
     * be compared; step 4 uses pairsMatch instead.
     */
    public final boolean isConflictingSemi(int position, Vehicle vehicle, ArrayList vehicleCriteriaArray, SemiAutomaticVehicleIdentificationActivity parentActivity) {

        if (vehicle == null)
            return true;

        ClassificationCriteria firstOemCriteria = vehicle.getClassificationCriteria(oemCodes[0]);
        ClassificationCriteria secondOemCriteria = vehicle.getClassificationCriteria(oemCodes[1]);

        if (position < 5 && vehicle.getClassificationCriteria(oemCodes[0]) == null || position >= 5 && vehicle.getClassificationCriteria(oemCodes[1]) == null)
            return true;

        String dummyDescription = getSemiAutoDescription(position, vehicle, oemCodes[0], oemCodes[1], parentActivity);

        // With no entries, a step that still has a description is not a conflict, because the loop
        // below never runs.
        if (vehicleCriteriaArray.isEmpty() && dummyDescription.isEmpty()) {
            return true;
        }

        // Each entry is a VehicleData whose vehicle is compared field by field with the candidate
        // for the current step; the first conflicting entry ends the loop with true.
        for (Object intersectedVehicle : vehicleCriteriaArray) {
            VehicleData vehicleData = (VehicleData) intersectedVehicle;
            ClassificationCriteria entryFirstOemCriteria;
            ClassificationCriteria entrySecondOemCriteria;
            Vehicle entryVehicle = vehicleData.vehicle;
            if (entryVehicle == null)
                return true;

            entryFirstOemCriteria = entryVehicle.getClassificationCriteria(oemCodes[0]);
            entrySecondOemCriteria = entryVehicle.getClassificationCriteria(oemCodes[1]);

            Criteria[] valuesToCompare;
            switch (position) {
                case 0:

                    // An entry without the first OEM block leaves valuesToCompare null and counts
                    // as a conflict through the null check on the next line.
                    valuesToCompare = entryFirstOemCriteria == null ? null : new Criteria[]{entryFirstOemCriteria.getBrandCriteria(), firstOemCriteria.getBrandCriteria()};
                    // Example: entry brand "X " and candidate brand "X" are equal after trimming,
                    // so the candidate conflicts; with "Y" the loop moves on to the next entry.
                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getBrandCriteria(), firstOemCriteria.getBrandCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 1:

                    // Series conflicts only when series, build from and build to all match; any
                    // one differing value lets the loop continue.
                    valuesToCompare = new Criteria[]{entryFirstOemCriteria.getSeriesCriteria(), firstOemCriteria.getSeriesCriteria(),
                            entryFirstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildFromCriteria(), entryFirstOemCriteria.getBuildToCriteria(), firstOemCriteria.getBuildToCriteria()};
                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getSeriesCriteria(), firstOemCriteria.getSeriesCriteria(),
                                entryFirstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildFromCriteria(), entryFirstOemCriteria.getBuildToCriteria(), firstOemCriteria.getBuildToCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 2:

                    valuesToCompare = new Criteria[]{entryFirstOemCriteria.getFuelTypeCriteria(), firstOemCriteria.getFuelTypeCriteria()};

                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getFuelTypeCriteria(), firstOemCriteria.getFuelTypeCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 3:

                    valuesToCompare = new Criteria[]{entryFirstOemCriteria.getModelCriteria(), firstOemCriteria.getModelCriteria()};
                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getModelCriteria(), firstOemCriteria.getModelCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 4:
                    // Power uses pairsMatch: power, capacity and engine id are compared where both
                    // sides have a value, and the candidate conflicts when none of those differ.
                    if (pairsMatch(entryFirstOemCriteria, firstOemCriteria,
                            entryFirstOemCriteria.getPowerCriteria(), firstOemCriteria.getPowerCriteria(),
                            entryFirstOemCriteria.getCapacityCriteria(), firstOemCriteria.getCapacityCriteria(),
                            entryFirstOemCriteria.getEngineId(), firstOemCriteria.getEngineId())) {
                        return true;
                    }
                    break;
                case 5:

                    // Gear and variant are compared in the second block, which the guard above
                    // confirmed for the candidate at positions 5 and 6.
                    valuesToCompare = new Criteria[]{entrySecondOemCriteria.getGearCriteria(), secondOemCriteria.getGearCriteria()};

                    if (entrySecondOemCriteria != null && secondOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entrySecondOemCriteria.getGearCriteria(), secondOemCriteria.getGearCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 6:

                    valuesToCompare = new Criteria[]{entrySecondOemCriteria.getVariantCriteria(), secondOemCriteria.getVariantCriteria()};

                    if (entrySecondOemCriteria != null && secondOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entrySecondOemCriteria.getVariantCriteria(), secondOemCriteria.getVariantCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
            }
        }

        // Reached when no entry produced a conflict for this step.
        return false;
    }

    /**
     * Compares criteria as consecutive pairs after trimming surrounding whitespace; for example, "
     * 2.0" and "2.0" are equal. Every criterion and value must be non-null and the count even;
     * callers here check allHaveValue or the values first.
     */
    public static boolean criteriaValuesEqual(Criteria... criterias) {
        for (int i = 0; i < criterias.length; i += 2) {
            if (!criterias[i].getValue().trim().equals(criterias[i + 1].getValue().trim()))
                return false;
        }
        return true;
    }

    /**
     * Manual version of isConflictingSemi using the eight-step numbering. The null guard splits
     * at 6, so step 5 is checked against the first block.
     */
    public final boolean isConflictingManual(int position, Vehicle vehicle, ArrayList vehicleCriteriaArray, ManualVehicleIdentActivity parentActivity) {

        if (vehicle == null)
            return true;

        ClassificationCriteria firstOemCriteria = vehicle.getClassificationCriteria(oemCodes[0]);
        ClassificationCriteria secondOemCriteria = vehicle.getClassificationCriteria(oemCodes[1]);

        if (position < 6 && vehicle.getClassificationCriteria(oemCodes[0]) == null || position >= 6 && vehicle.getClassificationCriteria(oemCodes[1]) == null)
            return true;

        // getManualDescription returns "" for unanswered or out-of-range steps, and together with
        // an empty list that ends the check as conflicting.
        String dummyDescription = getManualDescription(position, vehicle, oemCodes[0], oemCodes[1], parentActivity);

        if (vehicleCriteriaArray.isEmpty() && dummyDescription.isEmpty()) {
            return true;
        }
        for (Object intersectedVehicle : vehicleCriteriaArray) {
            VehicleData vehicleData = (VehicleData) intersectedVehicle;
            ClassificationCriteria entryFirstOemCriteria;
            ClassificationCriteria entrySecondOemCriteria;
            Vehicle entryVehicle = vehicleData.vehicle;

            if (entryVehicle == null)
                return true;

            entryFirstOemCriteria = entryVehicle.getClassificationCriteria(oemCodes[0]);
            entrySecondOemCriteria = entryVehicle.getClassificationCriteria(oemCodes[1]);

            Criteria[] valuesToCompare;

            switch (position) {
                case 0:

                    valuesToCompare = entryFirstOemCriteria == null ? null : new Criteria[]{entryFirstOemCriteria.getBrandCriteria(), firstOemCriteria.getBrandCriteria()};

                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getBrandCriteria(), firstOemCriteria.getBrandCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 1:

                    // Year is a manual-only step and is compared like brand, after trimming.
                    valuesToCompare = new Criteria[]{entryFirstOemCriteria.getYearOfManufacturingCriteria(), firstOemCriteria.getYearOfManufacturingCriteria()};
                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getYearOfManufacturingCriteria(), firstOemCriteria.getYearOfManufacturingCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 2:

                    valuesToCompare = new Criteria[]{entryFirstOemCriteria.getSeriesCriteria(), firstOemCriteria.getSeriesCriteria(),
                            entryFirstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildFromCriteria(), entryFirstOemCriteria.getBuildToCriteria(), firstOemCriteria.getBuildToCriteria()};
                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getSeriesCriteria(), firstOemCriteria.getSeriesCriteria(),
                                entryFirstOemCriteria.getBuildFromCriteria(), firstOemCriteria.getBuildFromCriteria(), entryFirstOemCriteria.getBuildToCriteria(), firstOemCriteria.getBuildToCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 3:

                    valuesToCompare = new Criteria[]{entryFirstOemCriteria.getFuelTypeCriteria(), firstOemCriteria.getFuelTypeCriteria()};
                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getFuelTypeCriteria(), firstOemCriteria.getFuelTypeCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 4:

                    valuesToCompare = new Criteria[]{entryFirstOemCriteria.getModelCriteria(), firstOemCriteria.getModelCriteria()};

                    if (entryFirstOemCriteria != null && firstOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entryFirstOemCriteria.getModelCriteria(), firstOemCriteria.getModelCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    break;
                case 5:
                    // Manual power compares only power and engine id, matching the two criteria
                    // that getManualDescription shows for this step.
                    if (pairsMatch(entryFirstOemCriteria, firstOemCriteria,
                            entryFirstOemCriteria.getPowerCriteria(), firstOemCriteria.getPowerCriteria(),
                            entryFirstOemCriteria.getEngineId(), firstOemCriteria.getEngineId())) {
                        return true;
                    }
                    break;
                case 6:

                    // In the manual numbering, gear is the first step in the second block and is
                    // compared like the first-block steps.
                    valuesToCompare = new Criteria[]{entrySecondOemCriteria.getGearCriteria(), secondOemCriteria.getGearCriteria()};
                    if (entrySecondOemCriteria != null && secondOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entrySecondOemCriteria.getGearCriteria(), secondOemCriteria.getGearCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }

                    break;
                case 7:

                    valuesToCompare = new Criteria[]{entrySecondOemCriteria.getVariantCriteria(), secondOemCriteria.getVariantCriteria()};
                    if (entrySecondOemCriteria != null && secondOemCriteria != null && allHaveValue(valuesToCompare)) {
                        if (criteriaValuesEqual(entrySecondOemCriteria.getVariantCriteria(), secondOemCriteria.getVariantCriteria())) {
                            return true;
                        }
                    } else {
                        return true;
                    }

                    break;
            }
        }

        return false;
    }

    /**
     * True once any vehicle carries a block under the second key; an empty list gives false.
     */
    public static boolean hasSecondOemCriteria(ArrayList<Vehicle> vehicleList) {
        for (Vehicle result : vehicleList) {
            if (result.getClassificationCriteria(oemCodes[1]) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * GONE also frees the layout space, unlike INVISIBLE.
     */
    public static void setVisible(boolean visible, RecyclerView view) {
        if (!visible) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    //Copies the criteria of the given step from source to target
    public static void copyCriteria(Vehicle source, Vehicle target, int position) {

        // Uses the manual numbering; both vehicles need the block the step lives in, and positions
        // outside 0 to 7 copy nothing. Step 2 carries series, build range and internal model
        // together, and step 5 carries power and engine id.
        switch (position) {
            case 0:

                target.getClassificationCriteria(oemCodes[0]).setBrandCriteria(source.getClassificationCriteria(oemCodes[0]).getBrandCriteria());
                break;
            case 1:
                target.getClassificationCriteria(oemCodes[0]).setYearOfManufacturingCriteria(source.getClassificationCriteria(oemCodes[0]).getYearOfManufacturingCriteria());
                break;
            case 2:

                target.getClassificationCriteria(oemCodes[0]).setSeriesCriteria(source.getClassificationCriteria(oemCodes[0]).getSeriesCriteria());
                target.getClassificationCriteria(oemCodes[0]).setBuildFromCriteria(source.getClassificationCriteria(oemCodes[0]).getBuildFromCriteria());
                target.getClassificationCriteria(oemCodes[0]).setBuildToCriteria(source.getClassificationCriteria(oemCodes[0]).getBuildToCriteria());
                target.getClassificationCriteria(oemCodes[0]).setInternalModelCriteria(source.getClassificationCriteria(oemCodes[0]).getInternalModelCriteria());
                break;
            case 3:
                target.getClassificationCriteria(oemCodes[0]).setFuelTypeCriteria(source.getClassificationCriteria(oemCodes[0]).getFuelTypeCriteria());
                break;
            case 4:

                target.getClassificationCriteria(oemCodes[0]).setModelCriteria(source.getClassificationCriteria(oemCodes[0]).getModelCriteria());
                break;
            case 5:

                target.getClassificationCriteria(oemCodes[0]).setPowerCriteria(source.getClassificationCriteria(oemCodes[0]).getPowerCriteria());
                target.getClassificationCriteria(oemCodes[0]).setEngineId(source.getClassificationCriteria(oemCodes[0]).getEngineId());
                break;
            case 6:

                // Steps 6 and 7 read from and write to the second block, so source and target both
                // need it.
                target.getClassificationCriteria(oemCodes[1]).setGearCriteria(source.getClassificationCriteria(oemCodes[1]).getGearCriteria());

                break;
            case 7:
                target.getClassificationCriteria(oemCodes[1]).setVariantCriteria(source.getClassificationCriteria(oemCodes[1]).getVariantCriteria());
                break;
        }
    }



    /**
     * apply stores the value in memory at once and writes it to disk in the background, without
     * reporting failure.
     */
    public static void saveString(SharedPreferences prefs, String stringToWrite, String identifier) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(identifier, stringToWrite);
        edit.apply();
    }

    /**
     * A missing key gives a new empty list; otherwise the stored JSON is parsed as a list of
     * Vehicle with the shared gson.
     */
    public final ArrayList<Vehicle> loadVehicles(SharedPreferences prefs, String identifier) {
        if (prefs.contains(identifier)) {
            Gson gson = this.gson;
            String stringToLoad = prefs.getString(identifier, "");
            // The anonymous TypeToken subclass keeps the generic argument ArrayList<Vehicle> at
            // runtime, which a plain class literal would lose through erasure.
            Type genericVehicle = new TypeToken<ArrayList<Vehicle>>() {}.getType();

            return stringToLoad == null ? null : gson.<ArrayList<Vehicle>>fromJson(new StringReader(stringToLoad), genericVehicle);

        } else return new ArrayList<>();
    }


    /** Preference key of the garage vehicle found by its licence plate. */
    public static final String KEY_LICENSE_PLATE_VEHICLE = "KEY_LICENSE_PLATE_VEHICLE";

    /**
     * The garage vehicle that the licence plate ident found (see LicensePlateIdentPresenter), or
     * null when there is none.
     */
    public final GarageVehicle getCachedLicensePlateVehicle(SharedPreferences prefs) {
        // A null default tells an absent key apart, so with no stored vehicle the method returns
        // null without calling Gson.
        String json = prefs.getString(KEY_LICENSE_PLATE_VEHICLE, null);
        return json == null ? null : gson.fromJson(json, GarageVehicle.class);
    }

    /**
     * Deletes the entry for identifier with apply, the same background write as saveString.
     */
    public static void removeKey(SharedPreferences prefs, String identifier) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(identifier);
        edit.apply();
    }


    //Wipe a manual VIN, if one is set, and reload DiaX without it
    public static void wipeManualVin(ManualVinStatusProvider manualVinStatusProvider, LiveDongleProvider liveDongleProvider) {
        // Nothing is logged or reset when readManualVin returns null.
        if (manualVinStatusProvider.readManualVin() != null) {
            Timber.tag("WIPE_VIN").i("Back button pressed during Ident -> VIN will be wiped and DiaX reloaded!");
            manualVinStatusProvider.setupManualVin(null);
            liveDongleProvider.setupVehicleConnection(false, null);
            // Runs last, after the stored VIN and the live connection setup have been reset.
            DongleManager.getInstance().reloadDiaxWithoutVIN();
        }
    }

}
