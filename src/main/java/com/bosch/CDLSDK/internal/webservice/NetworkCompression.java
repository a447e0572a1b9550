/*
 * Pairs each compression mode with the HTTP header name that carries it; DEFAULT has no header, so
 * its name is null.
 */
package com.bosch.CDLSDK.internal.webservice;

/**
 * @brief Compression method
 *
 */
public enum NetworkCompression {
    DEFAULT(null),
    CONTENT_ENCODING("Content-Encoding"),
    TRANSFER_ENCODING("Transfer-Encoding");

    public String headerName;

    NetworkCompression(String name) {
        headerName = name;
    }
}
