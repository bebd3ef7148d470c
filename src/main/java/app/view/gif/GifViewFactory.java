/*
 * Declares no members and only implements the style marker interface.
 */
package app.view.gif;

import app.percent.view.ViewComponent;

public class GifViewFactory implements ViewComponent.StyleMarker {
}
