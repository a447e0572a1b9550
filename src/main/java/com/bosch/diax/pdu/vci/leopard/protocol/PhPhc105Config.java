package com.bosch.diax.pdu.vci.leopard.protocol;

import java.util.HashMap;

/**
 *  Data shareable class for PhPhc105
 * */
public class PhPhc105Config {
    /**
     * Keys are response ids and values are the expected data lengths. Instances of PhPhc105 built
     * with the same config read and update this one map.
     */
    HashMap responseLengths;

    public PhPhc105Config() {
        responseLengths = new HashMap();
    }
}
