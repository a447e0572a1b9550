/*
 * Gives each instance a public SLF4J logger named after its runtime class.
 */
package com.bosch.diax.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiaXVersionLogging {

	public Logger logger = LoggerFactory.getLogger(getClass());
}
