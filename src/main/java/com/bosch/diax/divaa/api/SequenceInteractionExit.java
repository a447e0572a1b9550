/*
 * Exit choices a sequence interaction response reports through setExit and getExit.
 */
package com.bosch.diax.divaa.api;

public enum SequenceInteractionExit {
   YES,
   NO,
   CANCEL,
   FORWARD,
   BACKWARD,
   START,
   STOP,
   CONTINUE,
   PLUS,
   MINUS,
   STORE,
   ESC
}
