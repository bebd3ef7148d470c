/*
 * Stand-in for the packer's start marker (outside code, not in the first commit). Nothing in
 * the project calls a member of it.
 */
package com.android.hgj.zza;

public interface IStart {
}
