/*
 * Builds the runtime actual-value object for a data-model actual-value description.
 * createActualValue tests the description's runtime type against a fixed chain of classes and
 * constructs the matching implementation, passing in the variant and application given to the
 * constructor. The diagnostic function, divaa variant and extension manager are forwarded only to
 * the argument-free function value and the switch value. A null input, an unmatched type or an IO
 * failure while building a mantab value is logged and gives a null result.
 */
package com.bosch.diax.divaa.impl.av;

import com.bosch.diax.darth.model.ecu.av.DDOActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueFunction;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueFunctionVAG;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitch;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchVAG;
import com.bosch.diax.darth.model.ecu.av.DDOMantabActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOMasterActualValue;
import com.bosch.diax.darth.model.ecu.av.DDOSessionContextActualValue;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.divaa.zengine.impl.VariantImpl;
import com.bosch.diax.spi.ExtensionManager;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AvCreator {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private Application application;

    private Variant variant;

    private ActualValueDiagnosticFunctionImpl diagnosticFunction;

    private DivaaVariantImpl divaaVariant;

    private ExtensionManager extensionManager;

    /**
     * Stores the references as given; the last three may be null, as the two-argument constructor
     * passes.
     */
    public AvCreator(final Application application, final VariantImpl variant,
                     final ActualValueDiagnosticFunctionImpl avFunction,
                     final DivaaVariantImpl divaaVariant,
                     final ExtensionManager extensionManager) {
        super();
        this.application = application;
        this.variant = variant;
        this.diagnosticFunction = avFunction;

        this.divaaVariant = divaaVariant;
        this.extensionManager = extensionManager;
    }

    /**
     * Leaves the diagnostic function, divaa variant and extension manager null, so function and
     * switch values built by such an instance receive null for them.
     */
    public AvCreator(final Application application, final VariantImpl variant) {
        this(application, variant, null, null, null);
    }

    public final ActualValue createActualValue(final DDOActualValue av) {

        ActualValue actualValue = null;
        if (av != null) {
            // The VAG test comes before the generic function test, and the switch VAG test before
            // the generic switch test, so a description matching both gets the VAG implementation;
            // reordering the branches would change which class is built.
            if (av instanceof DDOActualValueFunctionVAG) {
                actualValue = new ActualValueFloatVAGImpl(variant, (DDOActualValueFunctionVAG) av, application);
            } else if (av instanceof DDOActualValueFunction) {
                DDOActualValueFunction avFunction = (DDOActualValueFunction) av;
                // A function with a null or empty argument list becomes a plain float value that
                // gets the diagnostic context; with one or more arguments it becomes the exception
                // variant, which gets the argument list but none of the context.
                if (avFunction.arguments == null || avFunction.arguments.size() == 0) {
                    actualValue =
                            new ActualValueFloatImpl(variant, avFunction, application, diagnosticFunction,
                                    divaaVariant, extensionManager);
                } else {
                    actualValue = new ActualValueFloatExceptionImpl(variant, avFunction, application,
                            ((DDOActualValueFunction) av).arguments);
                }
            } else if (av instanceof DDOMasterActualValue) {
                DDOMasterActualValue avMaster = (DDOMasterActualValue) av;
                // The master value receives this creator as a constructor argument rather than the
                // application.
                actualValue = new MasterActualValueImpl(variant, avMaster, this);
            } else if (av instanceof DDOActualValueSwitchVAG) {
                actualValue = new ActualValueSwitchVAGImpl(variant, (DDOActualValueSwitchVAG) av, application);
            } else if (av instanceof DDOActualValueSwitch) {
                actualValue =
                        new ActualValueSwitchImpl(variant, (DDOActualValueSwitch) av, application,
                                diagnosticFunction, divaaVariant, extensionManager);
            } else if (av instanceof DDOSessionContextActualValue) {
                actualValue =
                        new SessionContextActualValueImpl(variant, (DDOSessionContextActualValue) av, application);
            } else if (av instanceof DDOMantabActualValue) {

                // Exceptions other than IOException are rethrown unchanged; an IOException is only
                // logged, and actualValue stays null.
                try {
                    actualValue = new ActualValueMantab(variant, (DDOMantabActualValue) av, application);
                } catch (Exception ex0) {
                    // IOException reaches here undeclared from the callees
                    if (!(ex0 instanceof IOException)) {
                        throw ex0;
                    }
                    final IOException ex = (IOException) ex0;
                    if ( logger.isErrorEnabled() )
                    {
                        logger.error("Error at mantab access ", ex);
                    }
                }

            } else {
                // Unmatched description types are not an error to the caller: they are logged and
                // null is returned.
                if ( logger.isErrorEnabled() ) {
                    logger.error("Unknown AV type {}", av);
                }
            }
        } else {
            if ( logger.isErrorEnabled() ) {
                logger.error("Return NULL pointer for AV");
            }
        }

        // Null here means null input, an unknown type or a failed mantab read, so callers must
        // check for it.
        return actualValue;
    }
}
