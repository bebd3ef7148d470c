/*
 * Adds no members, and the chevron and ring views implement ProgressListener through it.
 */
package app.ui.progress;

import app.sdk.core.module.widget.base.callback.ProgressListener;

public interface ProgressIndicator extends ProgressListener {
}
