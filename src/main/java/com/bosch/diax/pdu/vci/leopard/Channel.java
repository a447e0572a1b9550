/*
 * Names the five physical channels onto which Hardware maps logical channels A to E.
 */
package com.bosch.diax.pdu.vci.leopard;

/**
 * Hardware channels.
 */
public enum Channel {
    C1, C2, C3, K1, W1
}
