/*
 * Gives access to the actual values of one ECU variant. getActualValueNames works out the visible
 * names once and caches them. Under a special applicability flag it also decodes supported ids
 * from bytes in the zengine context and writes a value table and a flag back into that context.
 * getAllActualValues builds the cached group list from those names. findActualValue and
 * getActualValue create value objects through AvCreator; a UUID lookup falls back to the base
 * variant. The com controller is chosen from the container's KTS settings. onPreServiceFailed
 * replaces both caches with empty lists.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDInformation;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDList;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueUUIDReference;
import com.bosch.diax.darth.model.kts.DDOKtsComController;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.ActualValueGroup;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.FunctionNotSupportedException;
import com.bosch.diax.divaa.api.df.ActualValueDiagnosticFunction;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.SpecialApplicabilityChecker;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.VisibilityChecker;
import com.bosch.diax.divaa.impl.comcontroller.ComControllerAA;
import com.bosch.diax.divaa.impl.comcontroller.ComControllerBMW3;
import com.bosch.diax.divaa.impl.comcontroller.ComControllerPrePost;
import com.bosch.diax.divaa.impl.comcontroller.ComControllerRenaultPOC;
import com.bosch.diax.divaa.impl.comcontroller.ComControllerSaeJ1939;
import com.bosch.diax.divaa.impl.comcontroller.DefaultComController;
import com.bosch.diax.divaa.impl.ident.function.ToyActualValueApplicability;
import com.bosch.diax.divaa.zengine.api.Zengine;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements the actual value diagnostic function.
 */
public class ActualValueDiagnosticFunctionImpl extends AbstractDiagnosticFunction
  implements ActualValueDiagnosticFunction {

  /**
   * Cache for getAllActualValues; null until the first build.
   */
  private ArrayList groups = null;
  /**
   * Null means the visible names have not been computed yet; a non-null list, even an empty one,
   * is returned as is.
   */
  private List<String> applicableNames = null;
  /**
   * Starts empty; it is handed to the visibility filter and is also used to skip group names.
   */
  private ArrayList excludedNames = new ArrayList();

  /**
   * Constructor.
   *
   * @param df diagnostic function name
   * @param application ui application
   * @param variant divaa variant
   * @param ecuContainer ecu container
   * @param visibilityChecker visibility checker
   */
  public ActualValueDiagnosticFunctionImpl(String df, Application application, DivaaVariantImpl variant, EcuContainer ecuContainer, VisibilityChecker visibilityChecker) {
    super(df, application, variant, ecuContainer, variant.extensionManager, visibilityChecker);
  }

  @Override
  public final java.util.List<String> getActualValueNames() throws EcuException, FunctionException {
    try {
      // Runs on every call, before the cache is consulted; an unsupported function surfaces as
      // FunctionException.
      variant.checkFunctionSupported("AVS");
      if (applicableNames == null) {
        List<String> names = ecuContainer.getActualValueNames(variant.variantName);
        List<String> excluded = ecuContainer.getExcludedNames(variant.variantName);
        applicableNames = visibilityChecker.filterByVisibility(names, excluded, excludedNames, variant);
        // Special applicability branch: the filtered names are narrowed further using supported
        // ids reported through the zengine context.
        if (SpecialApplicabilityChecker.isSpecialApplicable("ToyotaAvApplicabilityGlobal", ecuContainer, application)) {
          ToyActualValueApplicability toyActualValueApplicability = new ToyActualValueApplicability();
          List<String> tmpApplicable = applicableNames;
          DivaaVariantImpl divaaVariant = variant;
          Zengine zengine = variant.variant.getEcuImpl().getZengine();
          List<String> remaining = new ArrayList<>();
          // The context variable holds a list of byte records; when it is absent, no ids are
          // collected.
          toyActualValueApplicability.byteArrays = (List<ByteArray>) zengine.getContext().variables.get("avAppConfirm");
          if (toyActualValueApplicability.byteArrays != null) {
            for (ByteArray bytes : toyActualValueApplicability.byteArrays) {
              // A record is used only if byte 0 is 0x61 and it has more than one byte. Byte 1 is
              // the base id, and each following byte contributes 8 bits, most significant first,
              // with bit number i (counting from 1) marking id baseId + i. Example: base 16 and
              // byte 2 equal to 0xA0 (10100000) yield ids 17 and 19, while byte 3 covers ids 25 to
              // 32.
              if (bytes.byteAt(0) == 0x61 && bytes.length > 1) {
                int baseId = bytes.byteAt(1);
                int i = 1;
                for (int byteIdx = 2; byteIdx < bytes.length; byteIdx++) {
                  int b = bytes.byteAt(byteIdx);
                  for (int bitIdx = 0; bitIdx <= 7; bitIdx++) {
                    int mask = 0x80 >> bitIdx;
                    boolean supported = (b & mask) != 0;
                    if (supported) {
                      toyActualValueApplicability.supportedIds.add(Integer.valueOf(baseId + i));
                    }
                    i++;
                  }
                }
              }
            }
          }
          List<String> returnValue = toyActualValueApplicability.filterApplicableValues(tmpApplicable, divaaVariant, zengine);
          // The cached list keeps only the names that the filter did not return.
          for (String applicableValue : tmpApplicable) {
            if (!returnValue.contains(applicableValue)) {
              remaining.add(applicableValue);
            }
          }
          Context context = zengine.getContext();
          // Publishes the filter's value table and the shifting flag in the zengine context as
          // variables under these names.
          int[][] valueTable = toyActualValueApplicability.valueTable;
          String variableName = "valuesForPid_av";
          Object value = valueTable;
          context.variables.put(variableName, value);
          zengine.getContext().variables.put("IS_SHIFTING_REQUIRED", "TRUE");
          applicableNames = remaining;
        }
      }
      return applicableNames;
    } catch (ZengineException e) {
      throw new FunctionException(e);
    } catch (FunctionNotSupportedException e) {
      throw new FunctionException(e);
    }
  }

  @Override
  public final ActualValue findActualValue(String avName) {
    String variantName = variant.variantName;
    DDOActualValue avData = ecuContainer.getActualValue(variantName, avName);
    // Creates a new value object on each call; nothing is cached here.
    return new AvCreator(application, variant.variant, this, variant, variant.extensionManager).createActualValue(avData);
  }

  @Override
  public final ActualValue getActualValue(UUID uuid) throws EcuException, FunctionException {
    // Only visible names can match, so a UUID that belongs to a hidden value yields null.
    List<String> applicable = getActualValueNames();
    DDOActualValueUUIDInformation uuidInformation = ecuContainer.getUuidInformation();
    DDOWithName foundReference = null;
    if (uuidInformation != null) {
      String variantName = variant.variantName;
      foundReference = findUuidReference(uuidInformation, variantName, uuid, applicable);
      // Falls back to the base variant's entries when the variant's own list has no match; this is
      // skipped when the variant already is the base variant.
      if (foundReference == null && !variantName.equals("BaseVariant")) {
        foundReference = findUuidReference(uuidInformation, "BaseVariant", uuid, applicable);
      }
    }
    // Null when no UUID information exists or no entry matched.
    return foundReference != null ? findActualValue(foundReference.name) : null;
  }

  private static DDOActualValueUUIDReference findUuidReference(DDOActualValueUUIDInformation uuidInformation, String variantName, UUID uuid, List<String> applicable) {
    // The first entry in list order whose UUID matches and whose name is visible wins.
    DDOActualValueUUIDList uuidList = uuidInformation.entries.get(variantName);
    if (uuidList != null) {
      for (DDOActualValueUUIDReference entry : uuidList.uuids) {
        if (uuid.equals(entry.referencedUuid) && applicable.contains(entry.name)) {
          return entry;
        }
      }
    }
    return null;
  }

  @Override
  public final ArrayList getAllActualValues() throws EcuException, FunctionException {
    if (groups == null) {
      List<String> names = getActualValueNames();
      List<String> groupNames = ecuContainer.getGroupNames(variant.variantName);
      // For an unavailable variant, group names listed under the ECU container's own name are
      // appended, skipping duplicates.
      if (!variant.variant.isAvailable()) {
        for (String baseGroupName : ecuContainer.getGroupNames(variant.variant.getEcuImpl().getEcuContainer().getName())) {
          if (!groupNames.contains(baseGroupName)) {
            groupNames.add(baseGroupName);
          }
        }
      }
      groups = new ArrayList();
      for (String groupName : groupNames) {
        if (!excludedNames.contains(groupName)) {
          ActualValueGroup group = new ActualValueGroup(TextHelper.createTextValue(application, ecuContainer, groupName));
          // Only visible names are added, each once; groups that end up empty are not kept.
          for (String avName : ecuContainer.getActualValueNamesInGroup(variant.variantName, groupName)) {
            if (names.contains(avName)) {
              if (group.actualValues == null) {
                group.actualValues = new ArrayList();
              }
              if (!group.actualValues.contains(avName)) {
                group.actualValues.add(avName);
              }
            }
          }
          if (group.actualValues != null && !(group.actualValues.size() <= 0)) {
            groups.add(group);
          }
        }
      }
    }
    return groups;
  }

  @Override
  public final ComController getComController() {
    return getComControllerFor(null);
  }

  @Override
  public final ComController getComControllerFor(DDOKtsComController.EnumComController imod) {
    DDOKtsComController kts = ecuContainer.getKtsComController();
    // In demo mode with the KTS flag false, the default controller is used whatever imod is;
    // otherwise a non-null imod overrides the configured controller.
    return (application.isDemoMode() && !kts.flag.booleanValue()) ? new DefaultComController(variant) :
      createComController(imod == null ? kts.comController : imod);
  }

  private ComController createComController(DDOKtsComController.EnumComController comController) {
    ComController comControl = null;
    // A null selection or an unlisted constant falls back to the default controller.
    if (comController != null) {
      switch (comController) {
        case ComControllerAA:
          comControl = new ComControllerAA(variant);
          break;
        case ComControllerPrePost:
          comControl = new ComControllerPrePost(variant);
          break;
        case ComControllerSaeJ1939:
          comControl = new ComControllerSaeJ1939(variant);
          break;
        case ComControllerBMW3:
          comControl = new ComControllerBMW3(variant);
          break;
        case ComControllerRenaultPOC:
          comControl = new ComControllerRenaultPOC(variant);
          break;
        case DefaultComController:
          comControl = new DefaultComController(variant);
          break;
        default:
          comControl = new DefaultComController(variant);
          break;
      }
    } else {
      comControl = new DefaultComController(variant);
    }
    return comControl;
  }

  @Override
  public final void onPreServiceFailed() {
    // Non-null empty caches make getActualValueNames and getAllActualValues return empty results
    // without rebuilding them.
    applicableNames = new ArrayList<>();
    groups = new ArrayList();
  }

}
