/*
 * Converts an IdentResults to JSON text and back, using the same keys in both directions. The JSON
 * holds the ident value, the DTC status calculation, each raw block as hex text, four boolean
 * flags and the informative ident list. fromJson rebuilds the raw blocks first because the
 * IdentResults constructor needs them together with the ident value. It then restores the optional
 * DTC status and the remaining fields.
 */
package com.bosch.diax.divaa.impl.ident.variant;

import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.util.Hex;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.json.JSONArray;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;

/**
 * Contains only static conversion methods.
 */
public final class CacheHelper {

  /**
   * method to serialize IdentResults instance to JSON format.
   */
  public static String toJson(IdentResults identResult) {
    JSONObject jident = new JSONObject();
    jident.put("IDENT_VAL", identResult.identData); //$NON-NLS-1$
    jident.put("DTC_STATUS_CALC", identResult.dtcStatusCalc); //$NON-NLS-1$
    JSONArray jidentBlocks = new JSONArray();
    // identRawBlocks is cast to ArrayList, and each block becomes an object with a single
    // RAW_BLOCKS hex field.
    for (ByteArray tmpArray : (ArrayList<ByteArray>) identResult.identRawBlocks) {
      JSONObject jidentBlock = new JSONObject();
      jidentBlock.put("RAW_BLOCKS", Hex.toHex(tmpArray, true));//$NON-NLS-1$
      jidentBlocks.put(jidentBlock);
    }
    jident.put("IDENT_RAWBLOCK", jidentBlocks); //$NON-NLS-1$

    // Each boolean is stored as an explicit Boolean under the same key that fromJson reads with
    // getBoolean.
    jident.put("IS_KW71_IDENT", identResult.identified ? Boolean.TRUE : Boolean.FALSE); //$NON-NLS-1$
    jident.put("IS_PH43", identResult.variantKnown ? Boolean.TRUE : Boolean.FALSE);//$NON-NLS-1$
    jident.put("IS_SAEJ2012", identResult.saeJ2012 ? Boolean.TRUE : Boolean.FALSE);//$NON-NLS-1$
    jident.put("IS_VAG_IDENT", identResult.vagGenIdentification ? Boolean.TRUE : Boolean.FALSE);//$NON-NLS-1$
    ArrayList<String> infList = identResult.informativeIdents;

    JSONArray jInformativeidents = new JSONArray(infList);
    jident.put("INFORMATIVE_IDENTS", jInformativeidents); //$NON-NLS-1$

    return jident.toString();
  }

  /**
   * method to deserialize an JSON string in an IdentResult instance.
   */
  public static IdentResults fromJson(String json) {
    IdentResults result;
    JSONObject jident = new JSONObject(json);
    ArrayList<ByteArray> identBlocks = new ArrayList<ByteArray>();
    JSONArray tmpJArray = jident.getJSONArray("IDENT_RAWBLOCK");//$NON-NLS-1$


    int blockCount = tmpJArray.length();
    for (int i = 0; i < blockCount; i += 1) {
      Object blockObject = tmpJArray.get(i);
      JSONObject tmpObj = JSONObject.NULL.equals(blockObject) ? null : tmpJArray.getJSONObject(i);
      // Each raw block is rebuilt from the RAW_BLOCKS text that toJson wrote, keeping the original
      // block order.
      identBlocks.add(new ByteArray(tmpObj.getString("RAW_BLOCKS"))); //$NON-NLS-1$
    }

    result = new IdentResults(jident.getString("IDENT_VAL"), identBlocks); //$NON-NLS-1$
    // The entry is read through the raw map, so a JSON null leaves dtcStatusCalc at its
    // constructor value.
    Object tmp = jident.map.get("DTC_STATUS_CALC"); //$NON-NLS-1$
    if (!JSONObject.NULL.equals(tmp)) {
      result.dtcStatusCalc = jident.getString("DTC_STATUS_CALC");//$NON-NLS-1$
    }
    result.identified = jident.getBoolean("IS_KW71_IDENT");//$NON-NLS-1$
    result.variantKnown = jident.getBoolean("IS_PH43"); //$NON-NLS-1$
    result.saeJ2012 = jident.getBoolean("IS_SAEJ2012");//$NON-NLS-1$
    result.vagGenIdentification = jident.getBoolean("IS_VAG_IDENT");//$NON-NLS-1$
    ArrayList<String> informativeList = new ArrayList<String>();
    JSONArray jinfTmpArray = jident.getJSONArray("INFORMATIVE_IDENTS");//$NON-NLS-1$
    int len = jinfTmpArray.length();
    // The informative idents are read back one by one as strings, in array order.
    for (int i = 0; i < len; i++) {
      informativeList.add(jinfTmpArray.getString(i));
    }
    result.informativeIdents = informativeList;
    return result;
  }
}
