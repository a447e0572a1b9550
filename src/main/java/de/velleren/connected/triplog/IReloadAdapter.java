/*
 * Lets an adapter be told to reload its content.
 */
package de.velleren.connected.triplog;

public interface IReloadAdapter {
    void reload();
}
