/*
 * Negative-response structure; both constructors pass 0 as the base's second argument, and the
 * no-arg one uses a null name.
 */
package com.bosch.diax.darth.model.ecu.service;

public class DDONegativeResponse extends DDOComParamStructure
{
    public DDONegativeResponse()
    {
        this(null);
    }

    public DDONegativeResponse(
    	final String	sShortName)
    {
        super(sShortName, Integer.valueOf(0));
    }
}
