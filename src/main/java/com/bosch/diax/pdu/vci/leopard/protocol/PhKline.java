/*
 * Builds the K-Line communication parameter set that a protocol handler sends to the interface,
 * and decides which parameter ids the connected firmware accepts. A subclass fills the protected
 * timing fields, then calls configureComParams. That method clears the pending list and always
 * adds checksum, protocol filter and SID position. It adds each timing value only when it differs
 * from its enum default, then hands the list to the inherited flushComParams. The nested enum maps
 * each parameter to its id and default value, and its reverse lookup backs isSupportedParam.
 */
package com.bosch.diax.pdu.vci.leopard.protocol;

import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.vci.leopard.Channel;
import com.bosch.diax.pdu.vci.leopard.LeopardVciConfig;
import com.bosch.diax.pdu.vci.leopard.VciConnection;

public abstract class PhKline extends Ph{

		/**
		 * Always sent by configureComParams, even when it equals the enum default; it stays 0
		 * unless a subclass assigns it.
		 */
		protected int diagnosticProtocolFilter;
		/**
		 * These timing fields start at Java's default of 0. Any one a subclass leaves unset
		 * differs from its nonzero enum default, so it is sent as 0.
		 */
		protected int w1Max;
		protected int w4Min;
		protected int w4Max;
		protected int tIdle;
		protected int tInil;
		protected int p1Max;
		protected int p2Max;
		protected int p3Min;
		protected int p4Min;

		protected int w2Max;
		protected int w5Min;
		protected int baudrate;

		/**
		 * Fixed at 200 by the constructor; the class offers no setter for it.
		 */
		private int timeout;

		/*
		 * Constructs a new K-Line protocol handler using the already obtained
		 * connection and the configuration.
		 *
		 * @param connection the already obtained connection
		 */
		protected PhKline(final VciConnection connection, final LeopardVciConfig config)
		{
			super(connection, config);

			// Takes the byte format from the connection, so the connection must already be usable
			// when a subclass constructs this handler.
			this.byteFormat 		 = this.connection.getByteFormat();
			this.channel    		 = Channel.K1;
			// This value is below CP_Timeout's default of 0x3000 (12288), so configureComParams
			// always sends CP_Timeout with 200.
			this.timeout 			 = 200;
		}

		protected final void configureComParams() throws VciException
		{
			// Starting from an empty list means repeated calls do not pile up entries from earlier
			// configurations.
			comParams.clear();

			/* Kline interface defines default values, so the optional
			 * parameters are only set if the value is not the default value */
			if (this.timeout != ComParams.CP_Timeout.getDefaultValue()) {
				addComParam(ComParams.CP_Timeout.getParamId(), this.timeout);
			}
			// Checksum calculation and SID position are always sent with their enum defaults,
			// whatever the subclass has set.
			addComParam(ComParams.CP_ChecksumCalculation.getParamId(), ComParams.CP_ChecksumCalculation.getDefaultValue());
			addComParam(ComParams.CP_DiagnosticProtocolFilter.getParamId(), this.diagnosticProtocolFilter);
			addComParam(ComParams.CP_SidPosition.getParamId(), ComParams.CP_SidPosition.getDefaultValue());

			// For example, a w1Max of 300 equals the default and is left out, so the interface
			// keeps its own default. A w1Max of 400 is added as id 0x70.
			if (this.w1Max != ComParams.CP_W1Max.getDefaultValue()) {
				addComParam(ComParams.CP_W1Max.getParamId(), this.w1Max);
			}
			if (this.w4Min != ComParams.CP_W4Min.getDefaultValue()) {
				addComParam(ComParams.CP_W4Min.getParamId(), this.w4Min);
			}
			if (this.w4Max != ComParams.CP_W4Max.getDefaultValue()) {
				addComParam(ComParams.CP_W4Max.getParamId(), this.w4Max);
			}
			if (this.tIdle != ComParams.CP_TIdle.getDefaultValue()) {
				addComParam(ComParams.CP_TIdle.getParamId(), this.tIdle);
			}
			if (this.tInil != ComParams.CP_TInil.getDefaultValue()) {
				addComParam(ComParams.CP_TInil.getParamId(), this.tInil);
			}
			if (this.p1Max != ComParams.CP_P1Max.getDefaultValue()) {
				addComParam(ComParams.CP_P1Max.getParamId(), this.p1Max);
			}
			if (this.p2Max != ComParams.CP_P2Max.getDefaultValue()) {
				addComParam(ComParams.CP_P2Max.getParamId(), this.p2Max);
			}
			if (this.p3Min != ComParams.CP_P3Min.getDefaultValue()) {
				addComParam(ComParams.CP_P3Min.getParamId(), this.p3Min);
			}
			if (this.p4Min != ComParams.CP_P4Min.getDefaultValue()) {
				addComParam(ComParams.CP_P4Min.getParamId(), this.p4Min);
			}

			 //call super method
	        flushComParams();
		}

		@Override
		protected final boolean isSupportedParam(final int paramId) {
			// Both conditions must hold. An id with no enum entry, such as 0x6A between 0x69 and
			// 0x70, is rejected. Any id is also rejected when the firmware version is below the
			// fixed threshold.
			return (ComParams.fromParamId(paramId) != null && config.firmwareVersion >= 0x40903);
		}

		/**
		 * Fixed K-Line communication parameters with their ids and default values.
		 */
		protected enum ComParams {
			/*
			 * Filterung der ankommenden Botschaften
			 */
			CP_DiagnosticProtocolFilter { @Override public final int getParamId() { return 0x41; } @Override public final int getDefaultValue() { return 0x06; } },
			/*
			 * Checksummenberechnung
			 */
			CP_ChecksumCalculation    { @Override public final int getParamId() { return 0x60; } @Override public final int getDefaultValue() { return 0x00; } },
			/*
			 * Paritaet
			 */
			CP_Parity                 { @Override public final int getParamId() { return 0x61; } @Override public final int getDefaultValue() { return 0x00; } },
			/*
			 * UART data bits
			 */
			CP_UartConfigDatabit      { @Override public final int getParamId() { return 0x62; } @Override public final int getDefaultValue() { return 8; } },
			/*
			 * Default 10400
			 */
			CP_Baudrate               { @Override public final int getParamId() { return 0x63; } @Override public final int getDefaultValue() { return 10400; } },
			/*
			 * Antwortzeit des PC-Systems bei unbeantworteten Anforderungen
			 */
			CP_Timeout                { @Override public final int getParamId() { return 0x64; } @Override public final int getDefaultValue() { return 0x3000; } },
			/**
			 * The ids jump from 0x69 straight to 0x70, so 0x6A through 0x6F match no entry.
			 */
			CP_P1Max                  { @Override public final int getParamId() { return 0x65; } @Override public final int getDefaultValue() { return 20; } },
			CP_P2Max                  { @Override public final int getParamId() { return 0x66; } @Override public final int getDefaultValue() { return 50; } },
			CP_P3Min                  { @Override public final int getParamId() { return 0x67; } @Override public final int getDefaultValue() { return 55; } },
			CP_P4Min                  { @Override public final int getParamId() { return 0x68; } @Override public final int getDefaultValue() { return 5; } },
			CP_W0Min                  { @Override public final int getParamId() { return 0x69; } @Override public final int getDefaultValue() { return 300; } },
			CP_W1Max                  { @Override public final int getParamId() { return 0x70; } @Override public final int getDefaultValue() { return 300; } },
			CP_W2Max                  { @Override public final int getParamId() { return 0x71; } @Override public final int getDefaultValue() {  return 20; } },
			CP_W3Max                  { @Override public final int getParamId() { return 0x72; } @Override public final int getDefaultValue() { return 20; } },
			CP_W4Max                  { @Override public final int getParamId() { return 0x73; } @Override public final int getDefaultValue() { return 50; } },
			CP_W5Min                  { @Override public final int getParamId() { return 0x74; } @Override public final int getDefaultValue() { return 300; } },
			CP_TIdle                  { @Override public final int getParamId() { return 0x75; } @Override public final int getDefaultValue() { return 300; } },
			CP_TInil                  { @Override public final int getParamId() { return 0x76; } @Override public final int getDefaultValue() { return 25; } },
			CP_TWup                   { @Override public final int getParamId() { return 0x77; } @Override public final int getDefaultValue() { return 50; } },
			/*
			 * Anzahl der Stop Bits
			 */
			CP_UartConfigStopBit      { @Override public final int getParamId() { return 0x78; } @Override public final int getDefaultValue() { return 1; } },
			CP_SidPosition            { @Override public final int getParamId() { return 0x79; } @Override public final int getDefaultValue() { return 4; } },
			CP_W4Min                  { @Override public final int getParamId() { return 0x80; } @Override public final int getDefaultValue() { return 25; } };

			/**
			 * Each constant supplies its own id and default by overriding the two abstract
			 * methods, so the enum itself holds no fields.
			 */
			ComParams() {}

			public abstract int getParamId();
			public abstract int getDefaultValue();

			/**
			 * Scans the constants in declaration order and returns the first whose id matches.
			 * Every id in the table is distinct, so at most one constant can match.
			 */
			public static ComParams fromParamId(final int paramId) {
				for (final ComParams param : ComParams.values()) {
					if (paramId == param.getParamId()) {
						return param;
					}
				}
				// Unknown ids give null rather than an exception, and isSupportedParam relies on
				// that to report them as unsupported.
				return null;
			}
		}


}
