/*
 * Maps a function name string to a new funbox function object, creating a fresh instance on every
 * call with no caching. Names are compared with exact, case-sensitive equals in one if-else chain,
 * and the first match wins. Functions that need diagnostic context get the variant in their
 * constructor; some also get the engine's application, and two get the engine itself. A null name
 * returns null without error. A non-null name that matches nothing is logged and raises
 * FunctionException, which SneakyThrows lets escape without a throws clause.
 */
package com.bosch.diax.extensions.ajsfunbox;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.extensions.ajsfunbox.dtc.AddDtcEntry;
import com.bosch.diax.extensions.ajsfunbox.dtc.AddDtcEntryFromGlobalTable;
import com.bosch.diax.extensions.ajsfunbox.dtc.AddDtcEntryOPEGlobal;
import com.bosch.diax.extensions.ajsfunbox.dtc.AddFFEntry;
import com.bosch.diax.extensions.ajsfunbox.dtc.AddFFEntryFFAVs;
import com.bosch.diax.extensions.ajsfunbox.dtc.AddFFEntryOpel;
import com.bosch.diax.extensions.ajsfunbox.dtc.AddFFEntryToyotaApplicability;
import com.bosch.diax.extensions.ajsfunbox.dtc.FFDtcIndex;
import com.bosch.diax.extensions.ajsfunbox.dtc.PhysicalCode;
import com.bosch.diax.extensions.ajsfunbox.dtc.SendFFService;
import com.bosch.diax.extensions.ajsfunbox.dtc.SetClearDTCStatus;
import com.bosch.diax.extensions.ajsfunbox.dtc.SetFFHeader;
import com.bosch.diax.extensions.ajsfunbox.dtc.SetPreconditionFailed;
import com.bosch.diax.extensions.ajsfunbox.dtc.SetPreconditionFailedTxt;
import com.bosch.diax.extensions.ajsfunbox.dtc.SetReadDTCStatus;
import com.bosch.diax.flux.function.FunboxFunctionStore;
import com.bosch.diax.flux.impl.FluxEngineImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AJS funbox function store.
 *
 */
public class FunboxFunctionStoreImpl implements FunboxFunctionStore {

  /**
   * logger.
   */
  private final Logger logger = LoggerFactory.getLogger(this.getClass());

  /**
   * Create and get a ajs-funbox-function.
   *
   */
  @Override
  @SneakyThrows
  public final BaseFunBoxFunction
      createFunction(final String functionName,
              final FluxEngineImpl engine, 
              final DivaaVariant variant) {

    // Stays null until a branch matches; the null check after the chain uses this to detect an
    // unknown name.
    BaseFunBoxFunction function = null;

    // A null name skips both the chain and the unknown-name check, so the caller gets null back
    // and must handle it.
    if (functionName != null) {
      // Each key maps to exactly one class. Adding a function means adding another else-if with
      // its exact key inside this chain.
      if ("ajsfunbox.common.seedandkey.key_from_seed_byte".equals(functionName)) {
        function = new SeedAndKeyFromSeedByte();
      } else if ("ajsfunbox.common.seedandkey.key_from_bdx_seed_table".equals(functionName)) {
        // Functions built with the variant keep it in a field, so an instance created for one
        // variant keeps working on that variant.
        function = new Seed2KeyFromTable(variant);
      } else if ("ajsfunbox.common.util.getTimestamp".equals(functionName)) {
        function = new GetTimestamp();
      } else if ("ajsfunbox.common.util.substrCount".equals(functionName)) {
        function = new SubStrCount();
      } else if ("ajsfunbox.common.util.substrUtil".equals(functionName)) {
        function = new SubStrUtil();
      } else if ("ajsfunbox.common.util.intvalUtil".equals(functionName)) {
        function = new IntValue();
      } else if ("ajsfunbox.common.util.getObdCode".equals(functionName)) {
        function = new GetObdCode();
      } else if ("ajsfunbox.common.util.arrayMerge".equals(functionName)) {
        function = new ArrayMerge();
      } else if ("ajsfunbox.common.util.power".equals(functionName)) {
        function = new Power();
      } else if ("ajsfunbox.common.util.readBitConf".equals(functionName)) {
        // engine.getApplication() is called while the function is built, so for this key and every
        // other key that uses it the engine must not be null. Keys that take neither the engine
        // nor its application never touch the engine.
        function = new ReadBitConf(variant, engine.getApplication());
      } else if ("ajsfunbox.common.util.writeBitConf".equals(functionName)) {
        function = new WriteBitConf(variant);
      } else if ("ajsfunbox.common.util.calcCRC".equals(functionName)) {
        function = new CalcCRC(variant);
      } else if ("ajsfunbox.common.util.getYear".equals(functionName)) {
        // The date functions getYear, getMonth and getDay take no variant, unlike the DTC entries
        // further down.
        function = new GetYearUtil();
      } else if ("ajsfunbox.common.util.getMonth".equals(functionName)) {
        function = new GetMonthUtil();
      } else if ("ajsfunbox.common.util.getDay".equals(functionName)) {
        function = new GetDayUtil();
      } else if ("ajsfunbox.common.util.getValueFromConstant".equals(functionName)) {
        function = new GetValueFromConstant(variant);
      } else if ("ajsfunbox.common.util.getRandomInt".equals(functionName)) {
        function = new GetRandomInt();
      } else if ("ajsfunbox.common.util.hexStringToDec".equals(functionName)) {
        function = new HexStringToDec();
      } else if ("ajsfunbox.common.util.hexDec".equals(functionName)) {
        // hexStringToDec and hexDec are separate keys with separate classes, as are power and
        // powUtil; they are not aliases of one another.
        function = new HexDec();
      } else if ("ajsfunbox.common.util.minValue".equals(functionName)) {
        function = new MinValue();
      } else if ("ajsfunbox.common.util.maxValue".equals(functionName)) {
        function = new MaxValue();
      } else if ("ajsfunbox.common.util.decHex".equals(functionName)) {
        function = new DecHex();
      } else if ("ajsfunbox.common.util.dec2hexLong".equals(functionName)) {
        function = new DecToHexLong();
      } else if ("ajsfunbox.common.util.powUtil".equals(functionName)) {
        // Several keys differ from their class names: powUtil builds CalculatePowerUtil,
        // strlenUtil builds GetStringLength and callFFService builds SendFFService. When tracing a
        // call, search by the key string.
        function = new CalculatePowerUtil();
      } else if ("ajsfunbox.common.util.strlenUtil".equals(functionName)) {
        function = new GetStringLength();
      } else if ("ajsfunbox.common.util.strSplitUtil".equals(functionName)) {
        function = new StrSplitUtil();
      } else if ("ajsfunbox.common.util.sdIsEcuConnected".equals(functionName)) {
        function = new IsEcuConnected(variant);
      } else if ("ajsfunbox.common.util.rawFloat".equals(functionName)) {
        function = new RawFloat();
      } else if ("ajsfunbox.common.util.binArrToHexString".equals(functionName)) {
        function = new BinArrayToHexString();
      } else if ("ajsfunbox.dtc.dtcUtil.addDtcEntry".equals(functionName)) {
        function = new AddDtcEntry(variant);
      } else if ("ajsfunbox.dtc.dtcUtil.addDtcEntryOPEGlobal".equals(functionName)) {
        function = new AddDtcEntryOPEGlobal(variant, engine.getApplication());
      } else if ("ajsfunbox.dtc.dtcUtil.addFFEntry".equals(functionName)) {
        function = new AddFFEntry(variant, engine.getApplication());
      } else if ("ajsfunbox.dtc.dtcUtil.addFFEntryFFAVs".equals(functionName)) {
        function = new AddFFEntryFFAVs(variant, engine.getApplication());
      } else if ("ajsfunbox.dtc.dtcUtil.setReadDTCStatus".equals(functionName)) {
        function = new SetReadDTCStatus(variant);
      } else if ("ajsfunbox.dtc.dtcUtil.setClearDTCStatus".equals(functionName)) {
        function = new SetClearDTCStatus(variant);
      } else if ("ajsfunbox.dtc.dtcUtil.callFFService".equals(functionName)) {
        function = new SendFFService(variant, engine.getApplication());
      } else if ("ajsfunbox.dtc.dtcUtil.setFFHeader".equals(functionName)) {
        function = new SetFFHeader(variant, engine.getApplication());
      } else if ("ajsfunbox.dtc.dtcUtil.setPreconditionFailed".equals(functionName)) {
        function = new SetPreconditionFailed(variant);
      } else if ("ajsfunbox.dtc.dtcUtil.getDTCIndex".equals(functionName)) {
        function = new FFDtcIndex(variant);
      } else if ("ajsfunbox.dtc.dtcUtil.addFFEntryOPEGlobal".equals(functionName)) {
        function = new AddFFEntryOpel(variant, engine.getApplication());
      } else if ("ajsfunbox.dtc.dtcUtil.getPyhsicalCode".equals(functionName)) {
        // The key is matched exactly as written, spelling included, so a script must use this same
        // spelling.
        function = new PhysicalCode(variant);
      } else if ("getVAGTP20ActText".equals(functionName)) {
        function = new GetVAGTP20ActText(variant);
      } else if ("ajsfunbox.common.util.requestParameterUpdate".equals(functionName)) {
          // This function and PreServiceWfFailed receive the whole engine rather than its
          // application.
          function = new RequestParameterUpdate(engine);
      } else if ("ajsfunbox.kfz.scania.seedandkey.seed_key_scania_1".equals(functionName)) {
        // The seed-and-key constructors here take no arguments, so these functions get no variant
        // or engine from the store.
        function = new SeedAndKeyScania();
      } else if ("ajsfunbox.kfz.iveco.seedandkey.seed_key_iveco_1".equals(functionName)) {
        function = new SeedAndKeyIveco();
      } else if ("ajsfunbox.diaXOnly.seedandkey.seed2keyRoewe350ENG".equals(functionName)) {
        function = new SeedAndKeyRoewe350ENG();
      } else if ("ajsfunbox.diaXOnly.seedandkey.seed2keyQorosCF14K".equals(functionName)) {
        function = new SeedAndKeyQorosCF14K();
      } else if ("ajsfunbox.kfz.mercedes.seedandkey.seed2keyBenz8Seed4Key".equals(functionName)) {
        function = new SeedAndKeyBenz8Seed4Key();
      } else if ("ajsfunbox.common.util.strtoupperUtil".equals(functionName)) {
        function = new StrToUpperUtil();
      } else if ("ajsfunbox.dtc.dtcToyota.addFFEntryToyotaApplicability".equals(functionName)) {
        function = new AddFFEntryToyotaApplicability(variant);
      } else if ("ajsfunbox.common.util.formatLongInt".equals(functionName)) {
        function = new FormatLongInt();
      } else if ("ajsfunbox.dtc.dtcUtil.addDtcEntryFromGlobalTable".equals(functionName)) {
        function = new AddDtcEntryFromGlobalTable(variant, engine.getApplication());
      } else if ("ajsfunbox.common.util.preServiceWfFailed".equals(functionName)) {
          function = new PreServiceWfFailed(engine);
      } else if ("ajsfunbox.dtc.dtcUtil.setPreconditionFailedTxt".equals(functionName)) {
        function = new SetPreconditionFailedTxt(variant, engine.getApplication());
      }

      // Reached only for a non-null name that no branch matched; the name is logged and also
      // carried in the exception message.
      if (function == null) {
        logger.error("AJFunbox: {} is unknown!", functionName);
        final String message = "AJFunbox '" + functionName + "' is unknown";

        // The exception reaches the caller in place of a null return, so a non-null name never
        // produces null.
        throw new FunctionException(message);
      }
    }

    return function;
  }
}
