/*
 * Integer parameter with no fields of its own; it can never equal a plain DDOIntegerParam.
 */
package com.bosch.diax.darth.model.ecu.service;

public class DDORand extends DDOIntegerParam
{
    public DDORand()
    {
        super();
    }
}
