/*
 * Stand-in for the GDT ad network's activity delegate type (outside code, not in the first
 * commit): the type alone, as ad.render.container.AdViewHolder implements it.
 */
package com.qq.e.comm.pi;

public interface ACTD {
}
