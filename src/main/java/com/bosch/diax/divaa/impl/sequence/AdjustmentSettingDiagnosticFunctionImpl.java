/*
 * Lists the adjustment settings of the current variant by reading the settings group from the
 * container and filtering it by visibility against the variant's identifiers. The filtered list is
 * built on the first successful call and kept in a field. A failed pre-service replaces the field
 * with an empty list, and later calls return that empty list instead of reading the container
 * again.
 */
package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.FunctionNotSupportedException;
import com.bosch.diax.divaa.api.df.AdjustmentSettingDiagnosticFunction;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.AbstractDiagnosticFunction;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.impl.VisibilityChecker;

import java.util.ArrayList;
import java.util.List;

public class AdjustmentSettingDiagnosticFunctionImpl extends AbstractDiagnosticFunction implements AdjustmentSettingDiagnosticFunction
{
    /**
     * Null means nothing has been loaded yet; any non-null value, even an empty list, is returned
     * without another lookup.
     */
    private List<String> cachedSettings = null;

    public AdjustmentSettingDiagnosticFunctionImpl(String id, Application application, DivaaVariantImpl variant, EcuContainer ecuContainer,
        VisibilityChecker visibilityChecker)
    {
        super(id, application, variant, ecuContainer, variant.extensionManager, visibilityChecker);
    }

    @Override
    public final List<String> getAdjustmentNames() throws EcuException, FunctionException
    {
        try
        {
            // The support check runs on every call, before the cache is consulted, so an
            // unsupported function fails even when a list is already cached.
            variant.checkFunctionSupported("ADJUST");
            if (this.cachedSettings == null)
            {
                final List<String> settings = this.ecuContainer.getFunctionGroup(variant.variantName, "FT_SETTINGSGROUP");
                this.cachedSettings = visibilityChecker.filterByVisibility(settings, this.ecuContainer.getIdentifiers(variant.variantName), null, variant);
            }
            return this.cachedSettings;
        }
        catch (final ZengineException e)
        {
            // Both the container lookup failure and the unsupported-function failure reach callers
            // wrapped in FunctionException.
            throw new FunctionException(e);
        }
        catch (final FunctionNotSupportedException e)
        {
            throw new FunctionException(e);
        }
    }


    @Override
    public final void onPreServiceFailed()
    {
        this.cachedSettings = new ArrayList<String>();
    }
}
