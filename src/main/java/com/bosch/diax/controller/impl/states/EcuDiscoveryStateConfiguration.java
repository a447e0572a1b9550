/*
 * Discovery options, set by applyOption and read during discovery start and steps.
 */
package com.bosch.diax.controller.impl.states;

class EcuDiscoveryStateConfiguration {
    String pinSettings;
    boolean readDtc;
    boolean clearDtc;
    boolean discoverEcus;
    boolean readDtcAfterClear;
    boolean stopAfterFirstSuccess;
}
