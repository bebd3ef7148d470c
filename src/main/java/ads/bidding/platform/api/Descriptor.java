package ads.bidding.platform.api;

import ads.bidding.core.ServiceCallback;

/** Describes a service: create() gives the service, bind() hands it to a callback. */
public class Descriptor {
    /**
     * The descriptor is its own service, so create returns this.
     */
    public Descriptor create() {
        return this;
    }

    public void bind(ServiceCallback<Object> callback) {
        callback.onBound(this);
    }
}
