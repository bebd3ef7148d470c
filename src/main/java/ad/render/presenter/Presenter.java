/*
 * Empty marker interface, implemented here by AdPresenter.
 */
package ad.render.presenter;

public interface Presenter {
}
