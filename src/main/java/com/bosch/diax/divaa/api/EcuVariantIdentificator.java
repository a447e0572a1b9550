package com.bosch.diax.divaa.api;

import com.bosch.diax.cache.Cache;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.Zengine;

/**
 * The Interface EcuVariantIdentificator.
 */
public interface EcuVariantIdentificator {

    /**
     * Gets the ident state option.
     */
    public abstract EcuIdentState.IdentStateOption getIdentStateOption();

    /**
     * Provides the variant identification strategy.
     *
     * @param comUtilities
     *            the com utilities
     * @param unitCache
     *            the cache
     * @return the divaa variant impl
     * @throws CouldNotIdentifyVariantException
     *             the could not identify variant exception
     * @throws EcuException
     *             the unit exception
     * @throws VciException
     *             the vci exception
     * @throws InterruptedException
     *             the interrupted exception
     */
    DivaaVariantImpl identify(Zengine comUtilities, Cache unitCache) throws CouldNotIdentifyVariantException,
            EcuException, VciException, InterruptedException;

}
