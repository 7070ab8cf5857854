/*
 * Demo window that wires the library together. It loads two icons, builds the menu bar from
 * /menu.json and a three-item toolbar from rows, and fills the middle with an empty composite.
 * Below that it adds a two-panel status bar with an encoding combo. Menu and toolbar choices come
 * back through the IMenuBar and IToolBar methods, which write them to the first status panel and
 * to standard output; the exit command closes the shell instead. main runs the event loop until
 * the shell is disposed, then frees the icon cache before disposing the display.
 */
package cyvonia.utils.example;

import java.util.ResourceBundle;

import cyvonia.utils.FileUtil;
import cyvonia.utils.IconCache;
import cyvonia.utils.JSONUtil;
import cyvonia.utils.MenuCreater;
import cyvonia.utils.StatusbarManager;
import cyvonia.utils.ToolBarCreater;
import cyvonia.utils.interfaces.IMenuBar;
import cyvonia.utils.interfaces.IToolBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * A window with a menu bar, a toolbar and a status bar that shows what was chosen.
 */
public class Example implements IMenuBar, IToolBar {
  private final Shell shell;
  private final IconCache icons = new IconCache();
  private final StatusbarManager status;

  Example(Display display) {
    shell = new Shell(display);
    shell.setText("cyvonia.utils");
    shell.setLayout(new GridLayout());
    icons.setImagesDir("/icons/");
    icons.loadImages(display, new String[] {"new.png", "open.png"});

    ResourceBundle bundle = ResourceBundle.getBundle("messages");
    new MenuCreater(shell, this).createMenu(bundle, JSONUtil.createJSONObject(FileUtil.loadResourceFileContent("/menu.json")));
    // Each row gives an icon index, a tooltip key and a style; the null row gives a separator.
    new ToolBarCreater(shell, this).getToolBar(bundle, new String[][] {
        {"0", null, "new.tooltip", null, ToolBarCreater.STYLE_PUSH},
        {null, null, null, null, null},
        {"1", null, "open.tooltip", null, ToolBarCreater.STYLE_CHECK}});
    // FILL_BOTH makes this composite take the spare space, so the status bar sits at the bottom.
    new Composite(shell, SWT.NONE).setLayoutData(new GridData(GridData.FILL_BOTH));

    status = new StatusbarManager(shell);
    status.setItems(new String[][] {{"LEFT", "-1", "Label"}, {"CENTER", "120", "Combo"}});
    status.setComboItems(1, new String[] {"UTF-8", "KOI8-R"});
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    // heightHint sizes the grid row to the status bar's own height.
    data.heightHint = status.getHeight();
    status.setLayoutData(data);
    shell.setSize(480, 240);
  }

  private void show(String text) {
    status.setText(0, text);
    System.out.println(text);
  }

  public void selectMenuItem(String cmd) {
    if ("exit".equals(cmd)) {
      // Closing the shell ends the event loop in main.
      shell.close();
    } else {
      show("menu: " + cmd);
    }
  }

  public void showSubmenus(String str) {
  }

  public void hideSubmenus(String key) {
  }

  public Image getImage(String key) {
    // Every key gets open.png, so any item the menu asks an image for shows it.
    return icons.getImage(1);
  }

  public void selectToolbarItem(ToolBar toolbar, int idx) {
    show("toolbar: " + idx);
  }

  public static void main(String[] args) {
    Display display = new Display();
    Example example = new Example(display);
    example.shell.open();
    while (!example.shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    // The icons are freed after the loop, while the display still exists.
    example.icons.freeResources();
    display.dispose();
  }
}
