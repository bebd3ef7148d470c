/*
 * Routes instance lookup, setup and configuration through static gdtadv calls, each keyed by a
 * numeric selector and mostly passing this instance.
 */
package ads.bidding.helper.bridge;

import yaq.gdtadv;

public class NativeBridge {

    public NativeBridge() {
        this.initNative();
    }

    public static NativeBridge getInstance() {
        return (NativeBridge) gdtadv.getobjresult(0x1a9, 1);
    }

    public void applyConfig(String config, int mode) {
        gdtadv.getVresult(0x1ae, 0, this, config, mode);
    }

    public void initNative() {
        gdtadv.getVresult(0x1b2, 0, this);
    }
}
