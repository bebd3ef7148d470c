/*
 * Presenter that binds ad data and lazily looks up a string resolver service.
 */
package ad.render.presenter;

import ads.bidding.core.AdServiceLocator;
import ad.render.core.host.AdHost;
import ads.bidding.model.AdData;
import ad.render.resource.text.StringResolver;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AdPresenter implements Presenter {

    public StringResolver stringResolver;

    public AdPresenter(Context context) {
        this(context, null);
    }

    public AdPresenter(Context context, AdHost host) {
        new WeakReference<>(context);
        new WeakReference<>(host);
    }

    /**
     * Null data is ignored; the resolver is fetched once, keyed by the first bound ad's service
     * key, and reused for every later ad even when that ad's key differs.
     */
    public void bindAd(AdData adData) {
        if (adData == null) return;
        if (stringResolver == null) {
            stringResolver = AdServiceLocator.getService(adData.getServiceKey(), StringResolver.class);
        }
        StringResolver resolver = stringResolver;
    }
}
