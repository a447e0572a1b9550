/*
 * Wraps an InformativeIdent as a diagnostic function: each request prepares the ident and returns
 * its values, and the function also exposes the raw ident blocks and identifier held in the
 * IdentResults. For IdentNInformative it injects a fresh communication controller bound to this
 * variant before reading. For VagCommonIdentInformative it substitutes a new
 * VagUdsIdentInformative when the zengine context variable PH equals phc6, ignoring case.
 * ZengineException and NegativeResponseException are wrapped in FunctionException; other
 * exceptions pass through unchanged.
 */
package com.bosch.diax.divaa.impl.ident.informative;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.api.df.InformativeIdentDiagnosticFunction;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.VisibilityChecker;
import com.bosch.diax.divaa.impl.comcontroller.ComControllerPrePost;
import com.bosch.diax.divaa.impl.dtctemplates.IdentResults;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of a dynamic informative ID diagnostic function.
 * 
 */
public class InformativeIdentDiagnosticFunctionImpl extends AbstractDiagnosticFunction
    implements InformativeIdentDiagnosticFunction
{

    /**
     * static empty unmodifiable byte array reference.
     */
    private static final List<ByteArray> emptyByteArrays = Collections
        .unmodifiableList(new ArrayList<ByteArray>());

    /**
     * {@link InformativeIdent}.
     */
    private InformativeIdent informativeIdent;

    /**
     * {@link IdentResults}.
     */
    public IdentResults identResults;

    /**
     * Constructor.
     * 
     * @param name the name of the function
     * @param application the application
     * @param variant the variant
     * @param ecuContainer the ecu container
     * @param identResults the input ident results
     * @param informativeIdent the informative ident
     * @param visibilityChecker - VisibilityChecker - visibility checker
     */
    public InformativeIdentDiagnosticFunctionImpl(final String name,
                                                  final Application application,
                                                  final DivaaVariantImpl variant,
                                                  final EcuContainer ecuContainer,
                                                  final IdentResults identResults,
                                                  final InformativeIdent informativeIdent,
                                                  final VisibilityChecker visibilityChecker)
    {
        // The extension manager is taken from the variant argument, so that argument must not be
        // null.
        super(name, application, variant, ecuContainer, variant.extensionManager, visibilityChecker);
        this.identResults = identResults;
        this.informativeIdent = informativeIdent;
    }

    /**
     * {@inheritDoc}
     * @throws InterruptedException 
     */
    @Override
    public final List<IdentificationValue> getIdentificationValues()
        throws EcuException, FunctionException, VciException, InterruptedException
    {
        try
        {
            List<IdentificationValue> values;
            // With no informative ident, the function returns a new empty mutable list instead of
            // failing.
            if (this.informativeIdent != null)
            {
                InformativeIdent newIdent = informativeIdent;
                if (informativeIdent instanceof IdentNInformative)
                {
                    // A new controller is created on each call and written into the ident's
                    // package-visible field, which IdentNInformative needs set before it queues
                    // and performs reads; each call therefore queues on its own controller.
                    final ComControllerPrePost comController = new ComControllerPrePost(variant);
                    ((IdentNInformative) newIdent).comController = comController;
                }
                else if (informativeIdent instanceof VagCommonIdentInformative)
                {
                    // A missing PH entry gives null, which equalsIgnoreCase treats as no match;
                    // String.valueOf also lets non-string values be compared.
                    Object ph = this.variant.variant.getZengine().getContext().variables.get("PH");
                    String sph = ph == null ? null : String.valueOf(ph);
                    if ("phc6".equalsIgnoreCase(sph))
                    {
                        // The substitute is used for this call only; the informativeIdent field
                        // keeps the common implementation, so the PH check repeats on every call.
                        newIdent = new VagUdsIdentInformative(this.application, this.variant.variant);
                    }
                }
                
                values = newIdent.getIdentificationValues();
            }
            else
            {
                values = new ArrayList<IdentificationValue>();
            }
            return values;
        } catch (ZengineException e)
        {
            // ZengineException is wrapped as FunctionException, which this method declares.
            throw new FunctionException(e);
        } catch (Exception caught) {
            // NegativeResponseException reaches here undeclared from the callees
            if (!(caught instanceof NegativeResponseException)) {
                // Any other exception is rethrown as it is; because caught is never reassigned,
                // Java's precise rethrow lets this compile against the declared exceptions.
                throw caught;
            }
            final NegativeResponseException e = (NegativeResponseException) caught;
            // A negative response is wrapped in the same way as a ZengineException.
            throw new FunctionException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<ByteArray> getRawIdentData()
    {
        // When either the results object or its block list is null, the shared unmodifiable empty
        // list is returned; a present list is returned directly, not copied.
        if ((this.identResults != null) && (this.identResults.identRawBlocks != null))
        {
            return this.identResults.identRawBlocks;
        }

        return emptyByteArrays;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPreServiceFailed()
    {
        // nothing to do
    }

    /**
     * Returns the identData string from the ident results given to the constructor.
     */
    @Override
    public final String getIdentifier()
    {
        return this.identResults.identData;
    }
}
