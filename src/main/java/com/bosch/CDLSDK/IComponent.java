package com.bosch.CDLSDK;

/**
 * Marker for the Dagger components that {@link SDK#getComponent(Class)} hands out and caches.
 */
public interface IComponent {
}
