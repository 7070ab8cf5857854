package cyvonia.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import cyvonia.utils.interfaces.IToolBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Utility class.
 *
 */
public class ToolBarCreater {
	
	/**
	 * Window that owns each toolbar built by getToolBar.
	 */
	private Shell shell;
	/**
	 * Receives selections; while null, clicks on items are ignored.
	 */
	private IToolBar parent;
	/**
	 * Only the most recent toolbar from getToolBar is kept here.
	 */
	private ToolBar toolbar;

	public static final String STYLE_PUSH = "PUSH";
	public static final String STYLE_CHECK = "CHECK";
	public static final String STYLE_RADIO = "RADIO";
	public static final String STYLE_DROP_DOWN = "DROP_DOWN";

	// column indexes of a toolbar definition row
	private final int TB_IDX = 0; 
	private final int TB_TOOLTIP = 2; 
	private final int TB_TEXT = 3;
	private final int TB_STYLE = 4;
	
	
	public ToolBarCreater(Shell shell) {
		this.shell = shell;
	}

	public ToolBarCreater(Shell shell, IToolBar parent) {
		this(shell);
		this.parent = parent;
	}

	/**
	 * Need to set the parent when created wo parent
	 * @param parent
	 */
	public void setParent(IToolBar parent) {
		this.parent = parent;
	}

	
	/**
	 * Creates a toolbar from the given definition rows; a row with a null
	 * icon index becomes a separator.
	 * @param resource resource bundle
	 * @param list
	 * @param style
	 * @return
	 */
	public ToolBar getToolBar(ResourceBundle resource, String[][] list, int style) {
		// A new cache is made on each call, so icons are not shared between toolbars.
		IconCache iconCache = new IconCache();

		this.toolbar = new ToolBar(this.shell, style);
		ToolItem item;
		for (int i = 0; i < list.length; i++) {
			if (list[i][TB_IDX] == null) {
				item = new ToolItem (this.toolbar, SWT.SEPARATOR);
			} else {
				// A row whose style is empty or not one of the four names, or whose icon index is
				// an empty string, adds no item, yet its row index is still consumed.
				item = null;
				
				// style
				if (list[i][TB_STYLE] != null && list[i][TB_STYLE].length() > 0 && list[i][TB_IDX].length() > 0) {
					if (ToolBarCreater.STYLE_PUSH.equalsIgnoreCase(list[i][TB_STYLE])) {
						item = new ToolItem(this.toolbar, SWT.PUSH); 
					} else if (ToolBarCreater.STYLE_CHECK.equalsIgnoreCase(list[i][TB_STYLE])) {
						item = new ToolItem(this.toolbar, SWT.CHECK);
					} else if (ToolBarCreater.STYLE_RADIO.equalsIgnoreCase(list[i][TB_STYLE])) {
						item = new ToolItem(this.toolbar, SWT.RADIO);
					} else if (ToolBarCreater.STYLE_DROP_DOWN.equalsIgnoreCase(list[i][TB_STYLE])) {
						item = new ToolItem(this.toolbar, SWT.DROP_DOWN);
					}
					if (item == null) {
						continue;
					}
					
					// icon
					if (list[i][TB_IDX] != null && list[i][TB_IDX].length() > 0) {
						// The icon column must hold a decimal integer, or Integer.valueOf throws
						// NumberFormatException.
						item.setImage(iconCache.getImage(Integer.valueOf(list[i][TB_IDX])));
					}
	
					// tooltip
					if (list[i][TB_TOOLTIP] != null && list[i][TB_TOOLTIP].length() > 0) {
						// The tooltip column is a resource key; a missing key or a null bundle
						// leaves the tooltip null.
						item.setToolTipText(getResourceString(resource, list[i][TB_TOOLTIP]));
					}
					// text
					if (list[i][TB_TEXT] != null && list[i][TB_TEXT].length() > 0) {
						item.setText(list[i][TB_TEXT]);
					}
					
					// The row index, not the item position, is stored, so separators and skipped
					// rows still count toward the number handed to the parent.
					item.setData(i);
	
					item.addSelectionListener(this.listener);
				}
			}
		}
		return this.toolbar;
	}

	/**
	 * Returns toolbar
	 * @param resource resource bundle
	 * @param list
	 * @return
	 */
	public ToolBar getToolBar(ResourceBundle resource, String[][] list) {
		return this.getToolBar(resource, list, SWT.NONE);
	}
	

	/**
	 * Returns null instead of throwing when the key is missing or the bundle or key is null.
	 */
	private String getResourceString(ResourceBundle resource, String id) {
		try {
			return resource.getString(id);
		} catch (MissingResourceException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Adds an item to the toolbar; a null image adds a separator.
	 * @param toolbar
	 * @param image
	 * @param tooltip
	 * @param style
	 */
	public void addToolItem(ToolBar toolbar, Image image, String tooltip, int style) {
		ToolItem item;
		if (image == null) {
			item = new ToolItem (toolbar, SWT.SEPARATOR);
		} else {
			item = new ToolItem(toolbar, style);

			item.setImage(image);
			item.setToolTipText(tooltip);

			// Item position after adding, for example 0 for the first item on an empty toolbar.
			item.setData(toolbar.getItemCount()-1);
			item.addSelectionListener(this.listener);
		}
	}
	
	/**
	 * Adds a push item to the toolbar.
	 * @param toolbar
	 * @param image
	 * @param tooltip
	 */
	public void addToolItem(ToolBar toolbar, Image image, String tooltip) {
		this.addToolItem(toolbar, image, tooltip, SWT.PUSH);
	}

	
	SelectionListener listener = new SelectionListener() {
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		public void widgetSelected(SelectionEvent e) {
			if (ToolBarCreater.this.parent != null) {
				ToolItem item = (ToolItem) e.getSource();
				// The data was set to an Integer by this class, so the cast and unboxing hold for
				// items made here.
				ToolBarCreater.this.parent.selectToolbarItem(item.getParent(), (Integer) item.getData());
			}
		}
	};
	
}
