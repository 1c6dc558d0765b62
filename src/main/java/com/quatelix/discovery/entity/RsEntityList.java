/*
 * Each method locks the instance, so one call is atomic. A size-then-read sequence is not: another
 * thread may change the list between the two calls.
 */
package com.quatelix.discovery.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared body of the discovery list singletons: an ordered, thread-safe list of entities filled
 * by CmsSession on a worker thread and read by the UI.
 */
public class RsEntityList<T> {

	protected final List<T> items = new ArrayList<T>();

	public synchronized void add(T entity) {
		items.add(entity);
	}

	/**
	 * Always a plain append. RsChannelList overrides add to merge by code but not this method, so
	 * addToTail there skips that merge.
	 */
	public synchronized void addToTail(T entity) {
		items.add(entity);
	}

	/**
	 * Removes the first element equal to entity. None of the shown entity classes override equals,
	 * so that is the same object.
	 */
	public synchronized void remove(T entity) {
		items.remove(entity);
	}

	public synchronized void clear() {
		items.clear();
	}

	public synchronized int getSize() {
		return items.size();
	}

	/**
	 * An index outside 0 to getSize()-1 throws IndexOutOfBoundsException.
	 */
	public synchronized T read(int index) {
		return items.get(index);
	}
}
