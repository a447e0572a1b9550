/*
 * An empty class with no fields, methods or constants.
 */
package com.bosch.CDLSDK.tools;

public class HttpCode {
}
