/*
 * Builds one string value from several parts. Each of the parameter's values parameters is decoded
 * into the caller's DRO, and the values found there are concatenated. The result is added as a DRO
 * named after the multi-string parameter.
 */
package com.bosch.diax.divaa.zengine.impl.decoding;

import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOMultiStringParam;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.impl.ParameterException;

/** Decoder for multi-string type. */
public class MultiStringDecoder implements ComParamDecoder {
  @Override
  public final void decode(
      Decoders decoders, ByteArray content, int byteOffset, DDOComParam exp, DRO dro)
      throws ParameterException {
    if (!(exp instanceof DDOMultiStringParam)) {
      throw new ParameterException(
          "Decoder requires type DDOMultiStringParam! Type: " + exp.getClass());
    }
    DDOMultiStringParam param = (DDOMultiStringParam) exp;

    StringBuilder decodedValue = new StringBuilder();
    for (DDOComParam actParameter : param.values) {
      // Every part is decoded at the same byteOffset, so each part's own byte position places it.
      // Its DRO stays in dro alongside the combined one and is read back by name.
      decoders.getDecoder(actParameter).decode(decoders, content, byteOffset, actParameter, dro);

      DRO actDro = dro.getChildByName(actParameter.name);
      Object actValue = null;
      int actChildSize = actDro.children == null ? 0 : actDro.children.size();
      // Only leaf DROs contribute, and a part with children or a null value adds nothing. For
      // example, parts "AB" and "12" give "AB12".
      if (actChildSize <= 0) {
        actValue = actDro.value;
      } else {
        actValue = null;
      }
      if (actValue != null) {
        decodedValue.append(actValue);
      }
    }
    StringBuilder s = decodedValue;
    String multiStringValue = s.toString();
    DRO multiStringDro = new DRO(param.name, multiStringValue);

    dro.addChild(multiStringDro);
  }
}
