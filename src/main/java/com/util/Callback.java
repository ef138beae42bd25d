/*
 * A one-method hook for a no-argument notification.
 */
package com.util;

public interface Callback
{
	public void callback();
}
