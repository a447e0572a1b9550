/*
 * Abstract base, adding nothing to DDOParent, for the cases held by DDOMux.
 */
package com.bosch.diax.darth.model.ecu.service;

import com.bosch.diax.darth.model.DDOParent;

public abstract class DDOMuxCase extends DDOParent
{
}
