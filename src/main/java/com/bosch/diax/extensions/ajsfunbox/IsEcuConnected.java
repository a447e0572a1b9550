/*
 * Reports as a boolean whether the variant's communication link is in the communication-started
 * state; arguments are ignored.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.divaa.api.DivaaVariant;
import com.bosch.diax.flux.term.TermValue;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;

import java.util.List;

public class IsEcuConnected extends BaseFunBoxFunctionWithVariant {

	public IsEcuConnected(final DivaaVariant underlyingObject) {
		super(underlyingObject);
	}

	@Override
	public final TermValue execute(List<TermValue> input) {
		// Every other link state yields false; equals is called on the returned state, so that
		// state must not be null.
		boolean connected = variant.getZengine().getState().equals(ComLogicalLinkState.PDU_CLLST_COMM_STARTED);
		return new TermValue(connected);
	}
}
