/*
 * Receives toolbar clicks; idx is the item's definition row or position.
 */
package cyvonia.utils.interfaces;

import org.eclipse.swt.widgets.ToolBar;

public interface IToolBar {
	void selectToolbarItem(ToolBar toolbar, int idx);
}
