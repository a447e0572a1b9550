/*
 * Extension point that builds an AbstractDtcTemplate from the application, the ECU container and
 * the variant. Implementations may report failure with a FunctionException.
 */
package com.bosch.diax.divaa.impl.spi;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.dtctemplates.AbstractDtcTemplate;
import com.bosch.diax.spi.Extension;

public interface DtcTemplateLoader  extends Extension {

	public AbstractDtcTemplate load(Application application, EcuContainer ecuContainer,
			DivaaVariantImpl divaaVariantImpl) throws FunctionException;

}
