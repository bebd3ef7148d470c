/*
 * Callback interface that takes a value string and a name string.
 */
package com.zk.adengine.lk_variable;

public interface ValueCallback2 {

	public void accept(String value, String name);
}
