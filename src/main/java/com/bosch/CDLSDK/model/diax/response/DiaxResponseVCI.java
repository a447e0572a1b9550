/*
 * Package-private response with no fields beyond those of DiaxResponseBase.
 */
package com.bosch.CDLSDK.model.diax.response;

class DiaxResponseVCI extends DiaxResponseBase {

    @SuppressWarnings("unused")
    DiaxResponseVCI() {

    }
}
