/*
 * Stand-in for the Pangle ad SDK's dislike dialog callbacks (outside code, not in the first
 * commit).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String reason, boolean enforce);

        void onCancel();

        void onShow();
    }
}
