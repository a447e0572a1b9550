package com.bosch.diax.divaa.impl.servicefunction;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.df.ServiceFunctionDiagnosticFunction;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.VisibilityChecker;
import com.bosch.diax.spi.ExtensionManager;

/**
 * The Class ServiceFunctionDiagnosticFunctionImpl.
 */
public class ServiceFunctionDiagnosticFunctionImpl extends AbstractDiagnosticFunction
		implements ServiceFunctionDiagnosticFunction {

	/** The extension manager. */
	private ExtensionManager extensionManager;

	/**
	 * Instantiates a new service function diagnostic function.
	 *
	 * @param name the name
	 * @param application the application
	 * @param divaaVariantImpl the divaa variant impl
	 * @param ecuContainer the ecu container
	 * @param manager the extension manager
	 * @param visibilityChecker the visibility checker
	 */
	public ServiceFunctionDiagnosticFunctionImpl(final String name, final Application application,
			final DivaaVariantImpl divaaVariantImpl, final EcuContainer ecuContainer, final ExtensionManager manager,
			final VisibilityChecker visibilityChecker) {
		// The manager goes to the superclass and is also kept here in its own field.
		super(name, application, divaaVariantImpl, ecuContainer, manager, visibilityChecker);
		this.extensionManager = manager;
	}

	/**
	 * Service functions need no work before or after the service, so these hooks are empty.
	 */
	@Override
	public final void runPostService() {
            // do nothing
	}

	@Override
	public final void runPreService() {
	    // do nothing
	}

	/**
	 * A failed pre-service step is ignored here.
	 */
	@Override
	public final void onPreServiceFailed() {
	    // do nothing
	}

}
