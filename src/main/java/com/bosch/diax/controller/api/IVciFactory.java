package com.bosch.diax.controller.api;

import com.bosch.diax.pdu.vci.api.VciImpl;

import java.io.PrintStream;

/**
 * Class: IVciFactory<br/>
 * <br/>
 * Description: An Interface Defines Vci factory<br/>
 * <br/>
 */
public interface IVciFactory {

    /**
     * Creates a vci.
     *
     * @return the vci
     */
    VciImpl createVci(int i, PrintStream s);
}
