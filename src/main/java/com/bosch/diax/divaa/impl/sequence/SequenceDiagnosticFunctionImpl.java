/*
 * Looks up sequences by short name for the current variant and returns a SequenceImpl bound to
 * this function's container, variant, application and extension manager. A name counts as known
 * only when the container holds start-event data for it under the variant; otherwise the lookup
 * returns null. The pre- and post-service hooks do nothing, and a failed pre-service only resets
 * the cache field to an empty list.
 */
package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.SequenceDiagnosticFunction;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.divaa.impl.VisibilityChecker;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;

public class SequenceDiagnosticFunctionImpl extends AbstractDiagnosticFunction implements SequenceDiagnosticFunction
{

    private ArrayList cache = null;
    private ExtensionManager extensionManager;

    public SequenceDiagnosticFunctionImpl(String id, Application application, DivaaVariantImpl variant, EcuContainer ecuContainer,
        ExtensionManager extensionManager, VisibilityChecker visibilityChecker)
    {
        super(id, application, variant, ecuContainer, extensionManager, visibilityChecker);
        this.extensionManager = extensionManager;

    }

    @Override
    public final SequenceImpl findSequence(String shortName)
    {
        // A new SequenceImpl is created on each successful lookup, so two calls return separate
        // objects, each with its own engine state.
        if (ecuContainer.getStartEventData(shortName, variant.variantName) != null)
        {
            final TextValueImpl name = TextHelper.createTextValue(application, ecuContainer, shortName);
            return new SequenceImpl(shortName, name, ecuContainer, variant, application, extensionManager);
        }
        return null;
    }

    @Override
    public final void runPreService()
    {
    }

    @Override
    public final void runPostService()
    {
    }

    @Override
    public final void onPreServiceFailed()
    {
        this.cache = new ArrayList();
    }

}
