/*
 * Builds SWT menus for a Shell from a JSON description and a ResourceBundle. createMenu reads the
 * "menus" array; each entry's "name", "style" and "image" come from the JSON, while its visible
 * text and accelerator come from the bundle keys name + ".text" and name + ".accelerator".
 * createSubmenus recurses through "submenus" arrays into drop-down menus. Each created item stores
 * its name as widget data, and the shared listeners pass that name to the optional IMenuBar parent
 * on selection and when a drop-down is shown or hidden; without a parent those events are ignored.
 */
package cyvonia.utils;

import java.util.ResourceBundle;

import cyvonia.utils.interfaces.IMenuBar;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class MenuCreater {
  private Shell shell = null;

  private IMenuBar parent = null;

  // Константы
  private final String STYLE_CASCADE = "CASCADE";
  private final String STYLE_SEPARATOR = "SEPARATOR";

  private final String POSTFIX_TEXT = ".text";
  private final String ACCELERATOR = ".accelerator";
  private final String TAB = "\t";

  // Константы JSON формата
  private final String JSON_name = "name";
  private final String JSON_style = "style";
  private final String IMAGE = "image";
  private final String JSON_menus = "menus";
  private final String JSON_submenus = "submenus";

  class MenuDesc {
    String name = null;    // Имя пункта меню, передается в обработчики
    String text = null;    // Текст, отображаемый на MenuItem
    String style = null;
    String accelerator = null;
    String image = null;

    MenuDesc(String name, String text, String style, String accelerator, String image) {
      this.name = name;
      this.text = text;
      this.style = style;
      this.accelerator = accelerator;
      this.image = image;
    }
  }

  public MenuCreater(Shell shell) {
    this.shell = shell;
  }

  public MenuCreater(Shell shell, IMenuBar parent) {
    this(shell);
    this.parent = parent;
  }

  private MenuDesc getMenuDesc(ResourceBundle resource, JSONObject json) {
    String name = (String) (json.containsKey(JSON_name) ? json.get(JSON_name) : null);
    // Without a "style" key the entry is CASCADE, so a plain item needs an explicit style;
    // createMenuItem turns every other value into a push item.
    String style = (String) (json.containsKey(JSON_style) ? json.get(JSON_style) : STYLE_CASCADE);
    String image = (String) (json.containsKey(IMAGE) ? json.get(IMAGE) : null);

    String accelerator = StringUtil.getResourceString(resource, name + ACCELERATOR);
    // Text is looked up only for a non-blank name; the accelerator lookup runs regardless and
    // yields null when its key is absent.
    String text = ((name != null) && (name.trim().length() > 0)) ?
                  StringUtil.getResourceString(resource, name + POSTFIX_TEXT) : null;

    return new MenuDesc(name, text, style, accelerator, image);
  }

  private MenuItem createMenuItem(Menu menu, MenuDesc desc, ResourceBundle resource) {
    MenuItem item = null;

    // An item is created only when both name and resource text are non-blank; otherwise null is
    // returned and callers skip the entry.
    if ((desc.name != null) &&
        (desc.text != null) &&
        (desc.name.trim().length() != 0) &&
        (desc.text.trim().length() != 0)) {
      // Есть имя и текст для заголовка

      int style = SWT.PUSH;
      if (STYLE_CASCADE.equalsIgnoreCase(desc.style)) {
        style = SWT.CASCADE;
      }

      item = new MenuItem(menu, style);

      if ((desc.accelerator != null) && (desc.accelerator.trim().length() > 0)) {
        // Разбиваем по + и добавляем
        int idx = desc.accelerator.indexOf("+");
        // idx > 0 skips both a missing and a leading "+". Example: "Ctrl+S" splits into "Ctrl" and
        // "S", sets SWT.CTRL plus 'S' as the accelerator and shows text "Save" as "Save\tCtrl+S",
        // the tab placing the shortcut in its own column. Only the first character after "+" is
        // used, and prefixes other than CTRL or MOD1 leave the item with no accelerator and its
        // text unchanged.
        if (idx > 0) {
          String[] list = new String[2];
          list[0] = desc.accelerator.substring(0, idx);
          list[1] = desc.accelerator.substring(idx + 1);
          if ((list.length == 2) &&
              ((list[0].equalsIgnoreCase("CTRL") || (list[0].equalsIgnoreCase("MOD1"))))) {
            item.setAccelerator(SWT.CTRL + list[1].charAt(0));
            desc.text = desc.text + TAB + desc.accelerator;
          }
        }
      }
      item.setText(desc.text);
      // The name stored as data is what the listeners hand to the parent.
      item.setData(desc.name);
    }

    return item;
  }

  private void createSubmenus(ResourceBundle resource, MenuItem item, JSONArray submenus) {
    // Each submenu is a drop-down owned by the shell and attached to its item; its Show and Hide
    // events report that item's name.
    Menu menu = new Menu(shell, SWT.DROP_DOWN);
    item.setMenu(menu);
    menu.addListener(SWT.Show, showListener);
    menu.addListener(SWT.Hide, hideListener);

    for (int i = 0; i < submenus.size(); i++) {
      JSONObject json = submenus.getJSONObject(i);

      MenuDesc desc = getMenuDesc(resource, json);

      // Separators need only the style; their name and text are not used.
      if (STYLE_SEPARATOR.equalsIgnoreCase(desc.style)) {
        new MenuItem(menu, SWT.SEPARATOR);
      } else {
        MenuItem menuItem = createMenuItem(menu, desc, resource);
        if (menuItem == null) {
          // Entries without a name or bundle text produce no item and are skipped together with
          // their submenus.
          continue;
        }
        menuItem.addSelectionListener(selectListener);

        if ((desc.image != null) && (desc.image.length() > 0) && (parent != null)) {
          menuItem.setImage(parent.getImage(desc.image));
        } // end of if (desc.image.length() > 0)

        menuItem.addListener(SWT.Show, showListener);

        // Nested levels recurse only for a non-empty "submenus" array, whereas createMenu attaches
        // a drop-down to a top-level entry even when the array is empty.
        if (json.containsKey(JSON_submenus)) {
          JSONArray subs = json.getJSONArray(JSON_submenus);
          if (subs.size() > 0) {
            createSubmenus(resource, menuItem, subs);
          }
        }
      }
    }
  }

  public Menu createMenu(ResourceBundle resource, JSONObject jsonMenu) {
    return createMenu(resource, jsonMenu, SWT.BAR);
  }

  /**
   * Создает Menu по JSONObject, styleMenu - стиль Menu поумолчанию SWT.BAR
   */
  public Menu createMenu(ResourceBundle resource, JSONObject jsonMenu, int styleMenu) {
    // The bar style bit decides whether the new menu is installed as the shell's menu bar; other
    // styles, such as SWT.POP_UP, are only returned.
    Menu menu = new Menu(shell, styleMenu);
    if ((styleMenu & SWT.BAR) != 0) {
      shell.setMenuBar(menu);
    }

    // The description must contain a "menus" array; top-level entries have no separator handling.
    JSONArray menus = jsonMenu.getJSONArray(JSON_menus);

    for (int i = 0; i < menus.size(); i++) {
      JSONObject json = menus.getJSONObject(i);

      MenuDesc desc = getMenuDesc(resource, json);

      MenuItem menuItem = createMenuItem(menu, desc, resource);

      if ((menuItem != null) && json.containsKey(JSON_submenus)) {
        JSONArray submenus = json.getJSONArray(JSON_submenus);
        createSubmenus(resource, menuItem, submenus);
      }
    }

    return menu;
  }

  /**
   * Reports the clicked item's name to the parent; default selection is ignored.
   */
  SelectionListener selectListener = new SelectionListener() {
    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
      if(parent != null) {
        MenuItem item = (MenuItem) e.getSource();
        parent.selectMenuItem((String) item.getData());
      }
    }
  };

  Listener showListener = new Listener() {
    @Override
    public void handleEvent(Event event) {
      if(parent != null) {
        // The menu's parent item is the one createSubmenus attached it to, so its data is the
        // entry name.
        Menu menu = (Menu) event.widget;
        MenuItem item = menu.getParentItem();
        parent.showSubmenus((String) item.getData());
      }
    }
  };

  Listener hideListener = new Listener() {
    @Override
    public void handleEvent(Event event) {
      if(parent != null) {
        Menu menu = (Menu) event.widget;
        MenuItem item = menu.getParentItem();
        parent.hideSubmenus((String) item.getData());
      }
    }
  };
}
