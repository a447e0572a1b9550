/*
 * Lets outside code supply components, which SDK.getComponent asks before built-ins.
 */
package com.bosch.CDLSDK;

public interface Plugin {
    IComponent provideComponent(Class<?> classComponent);
}
