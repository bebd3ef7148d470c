/*
 * Ad control contract: reports an expiry time and takes show and close signals, each answered
 * through a result holder.
 */
package ad.render.container;

import ad.render.common.AdCallbackSource;
import ad.render.common.AdResultHolder;

public interface AdControl extends AdCallbackSource {
    AdResultHolder<Long> getExpireTime();

    AdResultHolder<Void> onShow();

    AdResultHolder<Void> onClose();
}
