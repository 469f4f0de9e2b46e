/*
 * Callback through which a host receives the currently selected BackHandledFragment.
 */
package com.sysaria.fragments;

public interface BackHandledInterface {
	public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
