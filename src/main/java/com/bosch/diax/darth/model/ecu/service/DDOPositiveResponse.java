/*
 * Positive-response structure; both constructors pass 0 as the base's second argument, and the
 * no-arg one uses a null name.
 */
package com.bosch.diax.darth.model.ecu.service;

public class DDOPositiveResponse extends DDOComParamStructure
{
    public DDOPositiveResponse()
    {
        this(null);
    }

    public DDOPositiveResponse(
    	final String	sShortName)
    {
        super(sShortName, Integer.valueOf(0));
    }
}
