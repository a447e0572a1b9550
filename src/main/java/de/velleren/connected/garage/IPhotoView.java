/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package de.velleren.connected.garage;

public abstract interface IPhotoView
{
}
