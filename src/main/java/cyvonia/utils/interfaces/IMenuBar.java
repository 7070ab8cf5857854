/*
 * Callbacks a menu owner implements: command selection, submenu show or hide by key, image lookup.
 */
package cyvonia.utils.interfaces;

import org.eclipse.swt.graphics.Image;

public interface IMenuBar {
	void selectMenuItem(String cmd);
	
	void showSubmenus(String key);
	
	void hideSubmenus(String key);	
	
	Image getImage(String key);
}
