/*
 * Holds three ComParamHandlerBuffer instances, a package-visible default one and private primary
 * and secondary ones, each created empty with the handler.
 */
package com.bosch.diax.pdu.comlink.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Holds the com param configuration buffers.
 */
public class ComParamHandler
{

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    ComParamHandlerBuffer defaultBuffer = new ComParamHandlerBuffer();

    private ComParamHandlerBuffer primaryBuffer = new ComParamHandlerBuffer();

    private ComParamHandlerBuffer secondaryBuffer = new ComParamHandlerBuffer();

}
