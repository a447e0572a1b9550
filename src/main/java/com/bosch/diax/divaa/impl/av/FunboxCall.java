/*
 * Decoded FunBox call: function name plus argument list, filled by FunboxCallDecoder.
 */
package com.bosch.diax.divaa.impl.av;

import java.util.ArrayList;

public class FunboxCall {

	String functionName;
	ArrayList arguments;
}
