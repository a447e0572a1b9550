package com.bosch.diax.extensions.ajsfunbox;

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
 * This class toggles the value of a particular Bit in the Write Common Configuration Table
 * 
 */
public class WriteBitConf extends BaseFunBoxFunctionWithVariant
{
    private Logger log = LoggerFactory.getLogger(WriteBitConf.class);
    
    /**
     * Constructor of WriteBitConf 
     * 
     * @param variant
     *            is the variant whose services are used for reading and writing
     */
    public WriteBitConf(DivaaVariant variant)
    {
        super(variant);
    }
    
    /**
     * Executes the functionality that associate with WriteBitConf FB
     * 
     * @param params
     *            list of parameters that is passed as arguments in function such as the configuration map, the index of
     *            the entry to toggle, the read service name and the write service name
     * 
     * @return TermValue list of whether the bit has been written successfully 
     */
    @Override
    public final TermValue execute(final List<TermValue> params) throws FunctionException
    {
        if (params == null || params.size() != 4)
            throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "four"));
        List<TermValue> result = new ArrayList<>();
        Map<TermValue, TermValue> ocrLst;
        try
        {
            ocrLst = params.get(0).toMap();
        }
        catch (FunctionException e)
        {
            log.error(String.format("Wrong parameter type: expected %s.", "Map"));
            return TermValue.EMPTY;
        }

        int reqOcr;
        try
        {
            reqOcr = params.get(1).toBigDecimal().intValue();
        }
        catch (FunctionException e)
        {
            log.error(String.format("Wrong parameter type: expected %s.", "BigDecimal"));
            // A non-numeric index returns null, while a non-map first argument returns EMPTY.
            return null;
        }

        String readConfigName = params.get(2).asString();
        // Single quotes are stripped so service names quoted in the script resolve.
        readConfigName = readConfigName.replace("'", "");

        String serName = params.get(3).asString();
        serName = serName.replace("'", "");

        // Both services are looked up before any run; the read runs once, even when no entry is
        // selected.
        Service readService = variant.getService(readConfigName);

        Service writeService = variant.getService(serName);

        DRO data = new DRO("PARAMS");
        try
        {
            EcuResults reqResult = readService.runWithData(data);
            int i = 0;
            // reqOcr is a zero-based position in the map's iteration order; only that entry is
            // acted on, and an out-of-range index leaves the result list empty.
            for (Map.Entry<TermValue, TermValue> ocr : ocrLst.entrySet())
            {
                if (i == reqOcr)
                {
                    TermValue configname = ocr.getValue();

                    // put bit set in Write Service

                    DRO params1 = new DRO("SER_WRITE_COMMON_CONFIGURATION_PORSES");
                    // Every child of the first read result is copied into the write request, so
                    // the write carries the whole read configuration with only the matching field
                    // changed.
                    for (int j = 0; j < (reqResult.getFirstData().children == null ? 0
                            : reqResult.getFirstData().children.size()); j++)
                    {
                        DRO field = reqResult.getFirstData().getChild(j);
                        if (field.name.equals(configname.asString()) && !field.equals(DRO.getNil()))
                        {
                            int size = 0;
                            if (field.children != null)
                            {
                                size = field.children.size();
                            }
                            // a field with children has no value of its own
                            Object bitvalue = null;
                            if (size == 0)
                            {
                                bitvalue = field.value;
                            }
                            if (bitvalue == null)
                            {
                                result.add(new TermValue(Boolean.FALSE));
                                return new TermValue(result);
                            }
                            // Swith the Bit
                            if ("0".equals(bitvalue.toString()))
                                field.setValue("1");
                            else
                                field.setValue("0");
                        }
                        params1.addChild(field);
                    }
                    // The write result is not inspected; TRUE is added as soon as the write runs
                    // without a ZengineException.
                    writeService.runWithData(params1);

                    result.add(new TermValue(Boolean.TRUE));
                }
                i++;
            }
        }
        catch (ZengineException e)
        {
            if (log.isErrorEnabled())
            {
                log.error(e.getMessage(), e);
            }
            // A failure in read or write adds FALSE; the returned value is always a list, at most
            // one element long here.
            result.add(new TermValue(Boolean.FALSE));
        }

        return new TermValue(result);
    }
}
