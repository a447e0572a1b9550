package com.bosch.diax.divaa.zengine.impl;

/**
 * Listener on the protocol connection process.
 */
public interface ProtocolConnectListener {
}
