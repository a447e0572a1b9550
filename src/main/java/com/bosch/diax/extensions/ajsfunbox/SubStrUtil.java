/*
 * Returns part of a string as a TermValue, taking a start index and an optional length, and yields
 * TermValue.EMPTY when a number parameter cannot be converted.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.flux.term.TermValue;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubStrUtil extends BaseFunBoxFunction
{
	private Logger log = LoggerFactory.getLogger(SubStrUtil.class);
	
	@Override
	public final TermValue execute(List<TermValue> params) throws FunctionException
    {
    	// More than three parameters reach the final branch and give EMPTY.
    	if(params == null || params.size() < 2 )
    	{
    		throw new FunctionException(String.format("Wrong number of parameter. Expected %s.", "two or three"));
    	}
    	try
    	{
	    	String inputStr = params.get(0).asString();
	    	
	    	int startIndex, endIndex;
			try
			{
				// intValue drops any fraction, so 2.7 becomes 2; a failed conversion here is
				// logged before returning EMPTY.
				startIndex = params.get(1).toBigDecimal().intValue();
			}
			catch (FunctionException e)
			{
				log.error(String.format("Wrong parameter type: expected %s.", "BigDecimal"));
				return TermValue.EMPTY;
			}

	    	if(params.size() == 2)
	    	{
	    		return new TermValue(inputStr.substring(startIndex));
	    	}
	    	else if(params.size() == 3)
	    	{
	    		endIndex = params.get(2).toBigDecimal().intValue();
	    		// The third parameter is a length: "abcdef" with 1 and 3 gives substring(1, 4),
	    		// "bcd".
	    		return new TermValue(inputStr.substring(startIndex, startIndex + endIndex));
	    	}
	    	else
	    	return TermValue.EMPTY;
    	}
    	catch (FunctionException e)
    	{
    		return TermValue.EMPTY;
    	}
    }
}
