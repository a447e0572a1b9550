/*
 * Connects to an ECU, encodes diagnostic requests and decodes ECU responses into DRO trees. Link
 * handling (connect, disconnect, reset, state, variant selection, name) is passed to an
 * EcuConnectionHandler picked by the constructor. Encoding and decoding happen here, using a
 * Context filled from the ECU container's common-data variables and an optional filter that can
 * replace request and response bytes. Decoding first tries the positive-response structure. If a
 * constant value does not match, it decodes the negative-response structure instead and gathers
 * error codes for parameters that carry a table reference.
 */
package com.bosch.diax.divaa.zengine.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.service.DDOComParam;
import com.bosch.diax.darth.model.ecu.service.DDOComParamStructure;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.perf.PM;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.NegativeResponseInfo;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.divaa.zengine.api.ZengineFilter;
import com.bosch.diax.divaa.zengine.impl.decoding.Decoders;
import com.bosch.diax.divaa.zengine.impl.encoding.Encoders;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.pdu.comlink.api.EcuConnectionHandler;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.vci.api.Vci;

import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@linkplain Zengine} implementation that runs on the DIVA AA engine server, with direct
 * access to the VCI library.
 */
public class ZengineServerImpl implements Zengine {

  /**
   * Built with a back-reference to this instance; the same container also feeds the
   * ComParamSetFinderImpl of every service call.
   */
  private final EcuImpl ecu;
  private EcuConnectionHandler connectionHandler;
  /**
   * At most one filter is held; null means requests and responses pass through unchanged.
   */
  private ZengineFilter filter;
  private Logger log = LoggerFactory.getLogger(getClass());
  /**
   * Shared with the encoders and, in the VCI constructor, with the default connection handler.
   */
  private Context context = new Context();
  /**
   * One dispatcher reused for every decode.
   */
  private Decoders decoders = new Decoders();

    /**
     * Constructor with given {@link ComLogicalLink}.
     */
  public ZengineServerImpl(final EcuContainer data, final ComLogicalLink cll) {
      ecu = new EcuImpl(data, this);
      populateContext(data);
      // The given link is wrapped as is; this constructor builds no VCI-based handler.
      this.connectionHandler = new NopCllConnectionHandler(cll);
  }

    /**
     * Constructor with default cll connection handler.
     */
  public ZengineServerImpl(final Vci vci, final EcuContainer ecuContainer) {
    this.ecu = new EcuImpl(ecuContainer, this);
    populateContext(ecuContainer);
    // The handler gets this instance's context after populateContext has filled it.
    connectionHandler = new DefaultCllConnectionHandler(vci, this, ecuContainer, context);
  }

  @Override
  public final AbstractServiceCall createServiceCall(final Service service) {
    // Each call gets a fresh service call and a fresh ComParamSetFinderImpl over the ECU
    // container.
    return new ServiceCallStandard(connectionHandler, service.getDdoService(), this,
        new ComParamSetFinderImpl(ecu.getEcuContainer()));
  }

  @Override
  public final EcuImpl getEcu() {
    return ecu;
  }

  @Override
  public final ComLogicalLink getComLogicalLink() {
    return connectionHandler.getComLogicalLink();
  }

  @Override
  public final void addFilter(final ZengineFilter filter) {
    // Replaces any earlier filter instead of chaining it; passing null turns filtering off.
    this.filter = filter;
  }

  @Override
  public final void reset() {
    connectionHandler.reset();
  }

  @Override
  public final void connect(final ConnectConfiguration configuration) throws EcuException,
      VciException, InterruptedException {

    log.isDebugEnabled();

    connectionHandler.connect(configuration);
  }

  @Override
  public final void disconnect() throws VciException, InterruptedException {
    log.isDebugEnabled();

    connectionHandler.disconnect();
  }

  @Override
  public final ByteArray encodeRequest(final DDOService service, final DRO dro)
      throws ParameterException {
    // The finally block always stops the same PM key, even when encoding throws.
    PM.start("Zengine:encode");
    try {
      ByteArray request = new ByteArray();
      Encoders.encodeRequest(service.request, request, dro, context);
      if (filter != null) {
        // The filter sees the fully encoded request and may return a different ByteArray.
        request = filter.filterRequest(request);
      }
      return request;
    } finally {
      PM.stop("Zengine:encode");
    }
  }

  @Override
  public final EcuResult decodeResponse(final DDOService service, final EcuResponse response) {
    // Holds the filtered response so that every result below reports what was actually decoded.
    EcuResponse modifiableResponse = response;
    PM.start("Zengine.decode");
    try {
      if (filter != null) {
        modifiableResponse = filter.filterResponse(response);
      }
      final DRO dro = new DRO(service.positiveResponse.name);
      // Decoding starts at offset 0 of the whole response; nested decoders add their byte
      // positions to it.
      decoders.getDecoder(service.positiveResponse).decode(decoders, modifiableResponse.response, 0,
          service.positiveResponse, dro);
      return new EcuResult(modifiableResponse, dro);
    } catch (IllegalParameterValueException e) {
      // try looking into the negative response table
      try {
        // A constant in the positive structure did not match, so the same bytes are decoded again
        // against the negative structure. If that structure is null, getDecoder throws a
        // ParameterException and the inner catch returns it as an error result.
        final DDOComParamStructure diagService = service.negativeResponse;
        final DRO droDiagService = new DRO("ROOT");
          decoders.getDecoder(diagService).decode(decoders, modifiableResponse.response, 0,
          diagService, droDiagService);

        final DRO droNegativeResponse = droDiagService;
        final ArrayList<NegativeResponseInfo> negativeResponseInfo = new ArrayList<>();
        if (diagService != null) {
          final ArrayList<DDOComParam> parameters = diagService.parameters;
          // Only top-level parameters are scanned; integer parameters whose comment holds a table
          // reference become NegativeResponseInfo entries.
          for (final DDOComParam param : parameters) {
            if (param instanceof DDOIntegerParam) {
              final DDOIntegerParam paramTyped = (DDOIntegerParam) param;
              final String tableRef = paramTyped.comment;
              if (tableRef != null) {
                final DRO droChild = droNegativeResponse.findDescendant(param.name);
                // A parameter with no decoded value in the tree adds no entry, so the list can be
                // empty.
                if (droChild != DRO.getNil()) {
                  // intValue keeps only the low 32 bits of the decoded value.
                  final int errorCode = droChild.getBigInteger().intValue();
                  negativeResponseInfo.add(new NegativeResponseInfo(errorCode, tableRef,
                      paramTyped.signed));
                }
              }
            }
          }
        }
        return new EcuResult(modifiableResponse, droNegativeResponse, negativeResponseInfo);

      } catch (ParameterException e1) {
        // A failure while decoding the negative structure is reported through the result rather
        // than thrown.
        return new EcuResult(modifiableResponse, e1);
      }
    } catch (ParameterException e) {
      return new EcuResult(modifiableResponse, e);
    } finally {
      PM.stop("Zengine.decode");
    }
  }

  @Override
  public final Context getContext() {
    return this.context;
  }

  /**
   * Stores common data (variables) into our context.
   */
  private void populateContext(final EcuContainer ecuData) {
    // Without common data the context keeps no variables.
    if (ecuData.getCommonData() == null) {
      return;
    }
    final Map<String, Object> variables = ecuData.getCommonData().variables;
    if (variables != null) {
      log.isDebugEnabled();
      for (final Map.Entry<String, Object> entry : variables.entrySet()) {
        // Entries are copied into the context's own map; a key already present is overwritten.
        this.context.variables.put(entry.getKey(), entry.getValue());
      }
    }
  }

  @Override
  public final void selectVariant(final String variant) {
    connectionHandler.getComLogicalLink().selectConfig(variant);
  }

  @Override
  public final ComLogicalLinkState getState() {
    return connectionHandler.getState();
  }

  @Override
  public final String getZengineName() {
    return connectionHandler.getComLogicalLink().getName();
  }
}
