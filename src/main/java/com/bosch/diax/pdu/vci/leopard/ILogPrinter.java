/*
 * Lets the library hand log messages at four severity levels to a caller-supplied printer.
 */
package com.bosch.diax.pdu.vci.leopard;

public interface ILogPrinter {

    void log(LogLevel logLevel, String message);

    enum LogLevel {
        DEBUG, INFO, WARNING, ERROR
    }
}
