/*
 * Stand-in for the advv template engine's per-template value cache (outside code, not in the
 * first commit): the type its widget builders receive.
 */
package com.vivo.advv.vaf.virtualview.core;

public class ViewCache {
}
