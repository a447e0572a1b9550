package com.bosch.diax.pdu.driver;

import com.bosch.diax.divaa.base.exception.VciException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstraction of the transport to a VCI; the streams are only meaningful between a successful
 * connect and disconnect.
 */
public interface VciDriverConnection {

    /**
     * Connects with the Vci driver.
     *
     * @throws VciException if the connection fails
     */
    void connect() throws VciException;

    /**
     * Disconnects from the Vci.
     */
    void disconnect();

    /**
     * Gets a inputstream to the vci.
     *
     * @return inputstream to the vci
     */
    InputStream getInputStream();

    /**
     * Gets a outputstream to the vci.
     *
     * @return outputstream to the vci
     */
    OutputStream getOutputStream();

}
