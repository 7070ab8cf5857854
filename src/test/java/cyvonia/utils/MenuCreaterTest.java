/*
 * Tests building SWT menus from the /menu.json resource and the messages bundle. A stub IMenuBar
 * records each callback into calls and supplies an image only for the "open" key. The first test
 * checks a menu bar attached to the shell: labels with accelerator text, the separator, and the
 * order of show, select and hide callbacks on a submenu. The second checks that POP_UP style
 * leaves the shell's menu bar unset.
 */
package cyvonia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import cyvonia.utils.interfaces.IMenuBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class MenuCreaterTest {
  private final Display display = Display.getDefault();
  private final Image image = new Image(display, 16, 16);
  private final List<String> calls = new ArrayList<String>();

  private final IMenuBar bar = new IMenuBar() {
    public void selectMenuItem(String cmd) {
      calls.add("select " + cmd);
    }

    public void showSubmenus(String str) {
      calls.add("show " + str);
    }

    public void hideSubmenus(String key) {
      calls.add("hide " + key);
    }

    public Image getImage(String key) {
      // Only the open key gets an image; any other key returns null, leaving those items without
      // one.
      return "open".equals(key) ? image : null;
    }
  };

  @Test
  public void buildsMenuBarFromJsonAndReportsChoices() {
    Shell shell = new Shell(display);
    Menu menu = new MenuCreater(shell, bar).createMenu(ResourceBundle.getBundle("messages"),
        JSONUtil.createJSONObject(FileUtil.loadResourceFileContent("/menu.json")));

    assertSame(menu, shell.getMenuBar());
    assertEquals("&Help", menu.getItem(1).getText());
    MenuItem[] items = menu.getItem(0).getMenu().getItems();
    assertEquals("&Open\tCTRL+O", items[0].getText());
    // The accelerator is Ctrl plus the uppercase letter, matching the CTRL+O text after the tab in
    // the label.
    assertEquals(SWT.CTRL + 'O', items[0].getAccelerator());
    assertSame(image, items[0].getImage());
    assertEquals(SWT.SEPARATOR, items[2].getStyle() & SWT.SEPARATOR);

    Menu recent = items[1].getMenu();
    // Firing Show, Selection and Hide by hand drives the listeners without user input. The
    // recorded strings carry the submenu key "recent" and the command "first" taken from the json.
    recent.notifyListeners(SWT.Show, new Event());
    recent.getItem(0).notifyListeners(SWT.Selection, new Event());
    recent.notifyListeners(SWT.Hide, new Event());
    assertEquals(Arrays.asList("show recent", "select first", "hide recent"), calls);
    shell.dispose();
  }

  @Test
  public void buildsPopUpMenuWithoutSettingMenuBar() {
    Shell shell = new Shell(display);
    Menu menu = new MenuCreater(shell, bar).createMenu(ResourceBundle.getBundle("messages"),
        JSONUtil.createJSONObject(FileUtil.loadResourceFileContent("/menu.json")), SWT.POP_UP);

    assertNull(shell.getMenuBar());
    assertEquals("&Open\tCTRL+O", menu.getItem(0).getMenu().getItem(0).getText());
    shell.dispose();
  }
}
