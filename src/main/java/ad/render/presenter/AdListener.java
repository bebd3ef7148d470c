/*
 * Callback contract for confirm, cancel and focus-change events.
 */
package ad.render.presenter;

public interface AdListener {
    boolean onConfirm();

    void onCancel();

    void onFocusChanged(boolean hasFocus);
}
