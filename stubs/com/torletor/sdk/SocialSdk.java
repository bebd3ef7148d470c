/*
 * Stand-in for the share and login SDK's agent type (outside code, not in the first commit):
 * com.torletor.share.SocialManager only keeps and hands out agents, whose work is native, so
 * the type alone is named.
 */
package com.torletor.sdk;

public interface SocialSdk {
}
