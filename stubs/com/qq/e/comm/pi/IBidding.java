/*
 * Stand-in for the GDT ad SDK's bidding interface (outside code, not in the first commit):
 * only the type is named here.
 */
package com.qq.e.comm.pi;

public interface IBidding {
}
