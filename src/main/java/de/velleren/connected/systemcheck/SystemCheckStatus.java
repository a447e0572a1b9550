/*
 * The two outcomes of a single check, used to choose a row's icon.
 */
package de.velleren.connected.systemcheck;

public enum SystemCheckStatus {
    OK,
    ERROR
}
