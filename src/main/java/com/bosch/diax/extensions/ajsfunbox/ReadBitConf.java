package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.flux.term.TermValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the bits of the Common Configuration Table, the counterpart of {@link WriteBitConf}:
 * runs the read service and returns, for each configuration name of the map in its order, the
 * value of the field of that name (EMPTY when the answer has no such field).
 */
public class ReadBitConf extends BaseFunBoxFunctionWithVariant {

    private final Logger log = LoggerFactory.getLogger(ReadBitConf.class);

    private final Application application;

    public ReadBitConf(final DivaaVariant variant, final Application application) {
        super(variant);
        this.application = application;
    }

    /**
     * @param params the configuration map and the read service name
     * @return the list of the field values
     */
    @Override
    public final TermValue execute(final List<TermValue> params) throws FunctionException {
        if (params == null || params.size() != 2) {
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "two"));
        }
        // Only the map's values are used, as field names; its keys are ignored. The result list
        // keeps the values' iteration order.
        final Map<TermValue, TermValue> configs = params.get(0).toMap();
        // Single quotes are stripped, so 'ReadCfg' becomes ReadCfg.
        final String readConfigName = params.get(1).asString().replace("'", "");
        final Service readService = variant.getService(readConfigName);
        final List<TermValue> result = new ArrayList<>();
        try {
            // The service gets an empty PARAMS object, and only the first data object of its
            // result is searched.
            final DRO answer = readService.runWithData(new DRO("PARAMS")).getFirstData();
            for (final TermValue configName : configs.values()) {
                TermValue value = TermValue.EMPTY;
                // There is no break, so when several fields share a name the last one with a
                // non-null value wins. A missing or null-valued field leaves EMPTY.
                for (int j = 0; answer.children != null && j < answer.children.size(); j++) {
                    final DRO field = answer.getChild(j);
                    if (field.name.equals(configName.asString()) && field.value != null) {
                        value = new TermValue(field.value.toString());
                    }
                }
                result.add(value);
            }
        } catch (ZengineException e) {
            log.error(e.getMessage(), e);
            throw new FunctionException("Reading the configuration failed", e);
        }
        return new TermValue(result);
    }
}
