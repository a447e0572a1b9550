/*
 * Contract that Ph and its subclasses implement, through which callers start and stop a protocol
 * handler, check its connection, query a duration and pass diagnostic requests given as int
 * arrays.
 */
package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;

import java.util.ArrayList;

/** Public interface for all protocol handlers. */
public interface IPh {
	public boolean isConnected();
	public long getDuration() throws EcuException, VciException, InterruptedException;
	public void close();
	public void start() throws EcuException, VciException, InterruptedException;
	@SuppressWarnings("rawtypes")
	public ArrayList sendRequest(int[] request) throws EcuException, VciException, InterruptedException;
	public void stop() throws VciException, InterruptedException;
}
