package com.bosch.diax.pdu.comlink.api;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

import java.io.Closeable;

/**
 * A <code>ComLogicalLink</code> represents the communication link to one or
 * more {@link com.bosch.diax.darth.model.Ecu} instances.
 * 
 */
public interface ComLogicalLink extends Closeable {

    /**
     * Closes this {@link ComLogicalLink} without a checked exception.
     */
    @Override
    void close();

    /**
     * @return The {@link Context} for this {@link ComLogicalLink}
     */
    Context getContext();

    /**
     * 
     * @return The current {@link ComLogicalLinkState}.
     */
    ComLogicalLinkState getState();

    /**
     * Registers a {@link CopEventItemListener} to this
     * {@link ComLogicalLink}, which listens for
     * {@link com.bosch.diax.pdu.comlink.impl.AbstractCop} state changes and
     * their responses.
     * 
     * @param listener
     *            The listener to be registered.
     */
    void addEventListener(CopEventItemListener listener);

    /**
     * 
     * @return <code>true</code> if connected, <code>false</code> if not.
     */
    boolean isConnected();

    /**
     * 
     * @throws VciException
     * @throws InterruptedException
     */
    void connect() throws VciException, InterruptedException;

    /**
     * Updates the cache of the {@link ComLogicalLink} with new
     * {@link ComParam}s which have been changed by the {@link Tester}.
     * 
     * @param comParamList
     *            List of new {@link ComParam}s.
     */
    void updateComParams(ComParamList comParamList);

    /**
     * 
     * @param ecuName
     *            Name of the ECU for which the {@link ComParam}s should be
     *            included in the cache.
     */
    void selectConfig(String ecuName);

    /**
     * Creates a {@link Cop} with the specified {@link CopType} and no default
     * control data.
     * 
     * @param copType
     *            The {@link CopType} of the new {@link Cop}
     * @return The new {@link Cop}
     */
    Cop createCop(CopType copType);

    /**
     * Creates a {@link Cop} with the specified {@link CopType} and the provided
     * control data. This is used to specify the test cases to be added to the
     * test engine.
     * 
     * @param copType
     *            The {@link CopType} of the new {@link Cop}
     * @param copControlData
     *            The control data to be sent
     * @return The new {@link Cop}
     */
    Cop createCopWithControl(CopType copType, CopControlData copControlData);

    /**
     * Stops the {@link ComLogicalLink} from listening to responses -regardless
     * of which {@link Cop} they are received from.
     * 
     * @throws EcuException
     */
    void stop() throws EcuException;

    /**
     * Returns the protocol description this link was created with.
     */
    DDOProtocolInfo getProtocolInfo();

    /**
     * Counterpart of addEventListener; pass the same listener instance that was registered.
     */
    void removeEventListener(CopEventItemListener copEventListener);

    /**
     * Creates a {@link Cop} with the specified {@link CopType} and the provided
     * Request Data as {@link ByteArray}. This is used to specify the request to
     * be sent for the test engine.
     * 
     * @param copType
     *            The {@link CopType} of the new {@link Cop}
     * @param request
     *            The request to be sent
     * @return The new {@link Cop}
     */
    Cop createCopWithData(CopType copType, ByteArray request);

    /**
     * 
     * @return Name of this ComLogicalLink
     */
    String getName();
}
