/*
 * Checked exception that carries either a message or a wrapped cause.
 */
package com.bosch.diax.controller.impl.core;

public class StateNotReadyException extends Exception {

    public StateNotReadyException(String msg) {
		super(msg);
	}

	public StateNotReadyException(Exception e) {
		super(e);
	}
}
