/*
 * Base for a logical link that creates communication operations with default control data and
 * keeps a lock-guarded list of operation event listeners. It tracks a link state and forwards
 * state changes to a separate state listener handler. createCop and createCopWithData build
 * control data with one send cycle, receive cycles -2 and the shared default expected-response
 * list, then hand it to createCopWithControl, which subclasses supply. Operations read listeners
 * through getEventItemListeners, which returns a snapshot, so listeners can be added or removed
 * while notifications run.
 */
package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.darth.model.protocol.DDOProtocolInfo;
import com.bosch.diax.darth.model.protocol.kts.DDOKtsProtocolInfo;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.pdu.comlink.api.CllStateListener;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.ComParam;
import com.bosch.diax.pdu.comlink.api.ComParamList;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopControlData;
import com.bosch.diax.pdu.comlink.api.CopControlDataBuilder;
import com.bosch.diax.pdu.comlink.api.CopEventItemListener;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.ExpResponseData;
import com.bosch.diax.pdu.vci.leopard.LeopardVci;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base implementation of a {@link ComLogicalLink}.
 *
 */
public abstract class AbstractComLogicalLink implements ComLogicalLink {

  /**
   * Created once and passed by reference to every builder in createCop and createCopWithData. It
   * holds one positive expected response with mask and pattern from "00" and no ids.
   */
  private static final ArrayList<ExpResponseData> defaultResponseData = new ArrayList<>(
      Arrays.asList(
          new ExpResponseData(ExpResponseData.ResponseType.POSITIVE, new ByteArray("00"), new int[0],
              new ByteArray("00"))));

  /**
   * Logger.
   */
  private final Logger logger = LoggerFactory.getLogger(this.getClass());
  /**
   * Guards add, remove and the snapshot copy of the listener list.
   */
  private Object lock = new Object();
  private ArrayList listeners = new ArrayList();
  /**
   * Starts offline and is changed by setState and close.
   */
  public ComLogicalLinkState state = ComLogicalLinkState.PDU_CLLST_OFFLINE;
  private ComParamHandler comParamHandler = new ComParamHandler();
  private LeopardVci parent;
  private DDOKtsProtocolInfo protocolInfo;

  private Context context;
  private CllStateListenerHandler stateHandler;

  public AbstractComLogicalLink(LeopardVci cllParent,
      DDOKtsProtocolInfo protocolInfo, CllStateListenerHandler stateHandler, Context context) {
    this.parent = cllParent;
    this.protocolInfo = protocolInfo;
    this.context = context;
    // A null handler is replaced by a fresh one, so setState can read its listener list directly.
    this.stateHandler = stateHandler != null ? stateHandler : new CllStateListenerHandler();
  }

  public final Cop createCop(CopType copType) {
    CopControlDataBuilder copCtrlDataBuilder = new CopControlDataBuilder();
    copCtrlDataBuilder.numberOfSendCycles = 1;
    copCtrlDataBuilder.numberOfReceiveCycles = -2;
    copCtrlDataBuilder.expectedResponseData = defaultResponseData;

    CopControlData copCtrlData = copCtrlDataBuilder.build();
    // The request is cleared after build, so this operation carries no payload, unlike
    // createCopWithData, which sets the caller's bytes.
    copCtrlData.request = null;
    return this
        .createCopWithControl(copType, copCtrlData);
  }

  public final Cop createCopWithData(CopType copType, ByteArray data) {
    CopControlDataBuilder copCtrlDataBuilder = new CopControlDataBuilder();
    copCtrlDataBuilder.numberOfSendCycles = 1;
    copCtrlDataBuilder.numberOfReceiveCycles = -2;
    copCtrlDataBuilder.expectedResponseData = defaultResponseData;

    CopControlData copCtrlData = copCtrlDataBuilder.build();
    copCtrlData.request = data;

    return this.createCopWithControl(copType, copCtrlData);
  }

  public final void addEventListener(CopEventItemListener listener) {
    synchronized (this.lock) {
      this.listeners.add(listener);
    }
  }

  public final void removeEventListener(CopEventItemListener listener) {
    synchronized (this.lock) {
      this.listeners.remove(listener);
    }
  }

  public final ComLogicalLinkState getState() {
    return this.state;
  }

  public void close() {
    if (this.parent != null) {
      // Removal is delegated to the parent VCI when there is one; in both cases the listeners are
      // cleared and the state is reset to offline.
      this.parent.remove();
    } else {
      this.logger.isDebugEnabled();
    }
    this.listeners.clear();
    this.state = ComLogicalLinkState.PDU_CLLST_OFFLINE;
  }

  public void setState(ComLogicalLinkState newState) {
    // Null and repeated states are ignored, so listeners hear each distinct transition once; a
    // null current state counts as different.
    if ((newState != null) && (
        (this.state == null) || (!this.state.equals(newState)))) {
      this.logger.isDebugEnabled();
      this.state = newState;

      CllStateListenerHandler handler = this.stateHandler;
      // Listeners run on the caller's thread in registration order, after the new state is already
      // stored; an exception from one listener skips the rest.
      if (handler.listeners.size() > 0) {
        Iterator iterator = handler.listeners.iterator();
        while (iterator.hasNext()) {
          ((CllStateListener) iterator.next()).onStateChanged(newState);
        }
        return;
      }
      handler.logger.isDebugEnabled();
    }
  }

  public final List<CopEventItemListener> getEventItemListeners() {
    synchronized (this.lock) {
      // The copy is made under the lock and then wrapped read-only, so callers iterate a snapshot
      // that later add or remove calls cannot change.
      return Collections
          .unmodifiableList(new ArrayList<>(this.listeners));
    }
  }

  public final DDOProtocolInfo getProtocolInfo() {
    return this.protocolInfo;
  }

  public final Context getContext() {
    return this.context;
  }

  public final void selectConfig(String configName) {
    this.logger.isDebugEnabled();
  }

  public final String getName() {
    return null;
  }

  public final void updateComParams(ComParamList comParams) {
    ComParamHandler handler = this.comParamHandler;

    // Each parameter is stored under its short name in the handler's default buffer, so a later
    // entry with the same short name replaces the earlier one.
    for (ComParam item : comParams) {
      handler.defaultBuffer.comParams.put(item.shortName, item);
    }
  }
}
