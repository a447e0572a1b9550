/*
 * Maps a value to an integer rank that the comparators use for ordering.
 */
package com.bosch.diax.service.discovery.comparator;

interface SortPriority<T> {
	public int priorityOf(T object);
}
