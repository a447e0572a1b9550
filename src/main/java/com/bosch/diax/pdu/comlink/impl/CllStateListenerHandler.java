/*
 * A public state listener list and a logger, which a link's setState reads directly to announce
 * state changes.
 */
package com.bosch.diax.pdu.comlink.impl;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CllStateListenerHandler {
  final Logger logger = LoggerFactory.getLogger(this.getClass());
  public ArrayList listeners = new ArrayList();

}
