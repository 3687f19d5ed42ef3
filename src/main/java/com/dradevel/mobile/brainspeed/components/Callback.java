/*
 * A single-method interface whose execute call returns a value of type T.
 */
package com.dradevel.mobile.brainspeed.components;

public interface Callback<T> {
	public T execute();
}
