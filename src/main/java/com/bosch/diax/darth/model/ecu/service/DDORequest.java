/*
 * Request structure; both constructors pass 0 as the base's second argument, and the no-arg one
 * uses null.
 */
package com.bosch.diax.darth.model.ecu.service;

public class DDORequest extends DDOComParamStructure
{
    public DDORequest()
    {
        this(null);
    }

    public DDORequest(
    	String	sShortName)
    {
        super(sShortName, Integer.valueOf(0));
    }
}
