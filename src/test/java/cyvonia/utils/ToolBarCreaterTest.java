/*
 * Tests building a toolbar from string rows, with icons taken by index from an IconCache loaded
 * before each test and freed after it. The callback appends the toolbar and item index to calls,
 * so a selection can be checked as a two-element list. The tests cover push, separator and check
 * items, dropping a row with an unknown style, tooltip lookup from the bundle, and an item added
 * later to a different toolbar.
 */
package cyvonia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ToolBarCreaterTest {
  private final Display display = Display.getDefault();
  private final Shell shell = new Shell(display);
  private final IconCache icons = new IconCache();
  private final List<Object> calls = new ArrayList<Object>();
  /**
   * The lambda stands in for the toolbar callback and records the toolbar and item index of each
   * selection.
   */
  private final ToolBarCreater creater = new ToolBarCreater(shell, (toolbar, idx) -> calls.addAll(Arrays.asList(toolbar, idx)));

  @Before
  public void loadIcons() {
    icons.setImagesDir("/icons/");
    icons.loadImages(display, new String[] {"new.png", "open.png"});
  }

  @After
  public void free() {
    icons.freeResources();
    shell.dispose();
  }

  @Test
  public void buildsToolBarFromRowsAndReportsChoices() {
    // The first column is an icon index, the third a bundle key for the tooltip, the fourth label
    // text and the fifth the style. The all-null row becomes a separator and the LINK row is
    // dropped, giving three items from four rows.
    String[][] rows = {
        {"0", null, "new.tooltip", "New", ToolBarCreater.STYLE_PUSH},
        {null, null, null, null, null},
        {"1", null, "open.tooltip", null, ToolBarCreater.STYLE_CHECK},
        {"0", null, null, null, "LINK"}};
    ToolBar toolbar = creater.getToolBar(ResourceBundle.getBundle("messages"), rows);

    ToolItem[] items = toolbar.getItems();
    assertEquals(3, items.length);
    assertEquals("New", items[0].getText());
    assertEquals(SWT.SEPARATOR, items[1].getStyle() & SWT.SEPARATOR);
    assertEquals(SWT.CHECK, items[2].getStyle() & SWT.CHECK);
    // Index 1 from the row picks open.png from the shared cache.
    assertSame(icons.getImage(1), items[2].getImage());
    assertEquals("Open file", items[2].getToolTipText());

    items[2].notifyListeners(SWT.Selection, new Event());
    // Selecting the check item reports this toolbar and its position 2.
    assertEquals(Arrays.asList(toolbar, 2), calls);
  }

  @Test
  public void itemAddedToAnotherToolBarReportsThatToolBar() {
    creater.getToolBar(null, new String[][] {{"0", null, null, null, ToolBarCreater.STYLE_PUSH}});
    ToolBar other = new ToolBar(shell, SWT.NONE);
    // The creater last built its own toolbar, yet the new item in other must still report other
    // and its own index 0.
    creater.addToolItem(other, icons.getImage(1), "Open file");

    other.getItem(0).notifyListeners(SWT.Selection, new Event());
    assertEquals(Arrays.asList(other, 0), calls);
  }
}
