/*
 * Status bar built as a Composite with FormLayout holding a row of bordered panels, each with one
 * Label or read-only Combo described by setItems. Panels are created right to left, each attached
 * to the left side of the one created before it, and the leftmost takes the remaining width.
 * Callers then address a panel by its row index in setItems: getComposite reverses the child
 * order, and getControl takes the panel's last child, which setControl can replace by reparenting
 * another control and hiding the old one. The Lucida font made in the constructor is used by the
 * labels and disposed with the bar.
 */
package cyvonia.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class StatusbarManager extends Composite {
  private int STATUSBAR_HEIGHT = 27;

  private int OFFSET_TOP    = 2;
  private int OFFSET_LEFT   = 5;
  /**
   * The right and bottom offsets are negative because they are measured inward from the 100%
   * edges.
   */
  private int OFFSET_RIGHT  = -5;
  private int OFFSET_BOTTOM = -2;


  private final String FONT_Lucida = "Lucida";
  private Font font = null;

  // Типы размещения текста
  private final String CENTER = "CENTER";
  private final String RIGHT = "RIGHT";

  // Признак ширины компонента по умолчанию в status bar
  private final String RESIZE = "-1";

  private Listener resizeListener = null;

  // Создает объект класса на Composite композита
  public StatusbarManager(Composite parent) {
    super(parent, SWT.NULL);
    setLayout(new FormLayout());
    setBackground(new Color(getDisplay(), 240, 240, 240));

    font = new Font(parent.getDisplay(), new FontData(FONT_Lucida, 10, SWT.NORMAL));
    // The font belongs to this bar, so it is disposed together with it.
    addListener(SWT.Dispose, new Listener() {
      public void handleEvent(Event e) {
        font.dispose();
      }
    });
  }

  // Создает объект класса на Composite композита с фоновым цветом
  public StatusbarManager(Composite parent, Color background) {
    this(parent);
    // Replaces the grey background set by the chained constructor.
    setBackground(background);
  }

  // Удалить событие при изменении размера окна
  public void removeResizeListener() {
    if (resizeListener != null) {
      removeListener(SWT.Resize, resizeListener);
      resizeListener = null;
    }
  }

  // Добавить событие при изменении размера окна
  public void addResizeListener() {
    // Registers at most one listener; calling again while one is attached does nothing.
    if (resizeListener == null) {
      resizeListener = new Listener() {
        public void handleEvent(Event e) {
          onResize();
        }
      };
      addListener(SWT.Resize, resizeListener);
    }
  }

  // Заглушка для события изменения размера, может переопределяться наследником
  protected void onResize() {
    System.out.println("Размер статусной строки изменился");
  }

  public int getHeight() {
    return STATUSBAR_HEIGHT;
  }

  // Устанавливает высоту StatusbarManager
  public void setHeight(int height) {
    STATUSBAR_HEIGHT = height;
  }

  // Устанавливает фоновый цвет всему композитному компоненту и отображаемым компонентам
  public void setBackgroundColor(Color color) {
    setBackground(color);
    for(Control control : getChildren()) {
      control.setBackground(getBackground());

      // Every direct child is cast to Composite, so only panels from setItems may sit directly in
      // the bar.
      for(Control ctrl: ((Composite) control).getChildren()) {
        ctrl.setBackground(getBackground());
      }
    }
  }

  // Возвращает Composite по индексу, который полностью контролирует отображение компонента
  private Composite getComposite(int idx) {
    // Children are in creation order, rightmost first, so the index is reversed. Example: with
    // three panels, idx 0 maps to child 2, the last created, which holds the leftmost item 0. idx
    // must lie between 0 and the panel count minus one; with no panels the result is null.
    int index = getChildren().length - 1 - idx;
    if(getChildren().length > 0) {
      return (Composite) getChildren()[index];
    }

    return null;
  }

  public void setItems(String[][] items) {
    // Передаваемые параметры определяют содержимое status bar
    // [0] - выравнивание текста: CENTER, RIGHT, иначе по левому краю
    // [1] - если указано "-1", то используется ширина по умолчанию, иначе заданная ширина (не меньше 10)
    // [2] - имя класса компонента
    if ((items == null) || (items.length < 1)) {
      return;
    }

    // Runs from the last item to the first so each new panel can attach to the one on its right,
    // which is always the newest child.
    for(int i=items.length - 1; i>=0; i--) {
      Composite last = null;

      if(i != items.length - 1) {
        last = (Composite)getChildren()[getChildren().length - 1];
      }

      int width = 50;
      // "-1" keeps the default width of 50; a numeric width below 10 is raised to 10, and text
      // that is not an integer throws NumberFormatException.
      if(!items[i][1].equals(RESIZE)) {
        // Задан width
        width = Integer.valueOf(items[i][1]);
        if(width < 10) {
          width = 10;
        }
      }

      FormData fd = new FormData(SWT.DEFAULT, SWT.DEFAULT);
      fd.top = new FormAttachment(0, 0);
      fd.bottom = new FormAttachment(100, 0);

      if(i == items.length - 1){
        // Крайний правый контрол, создается первым
        fd.width = width;
        fd.right = new FormAttachment(100, 0);

        // A single item is attached to both edges and so spans the whole bar.
        if(items.length == 1){
          fd.left = new FormAttachment(0, 0);
        }

      } else if(i==0){
        // Крайний левый контрол занимает оставшееся место
        fd.left = new FormAttachment(0, 0);
        // FormAttachment(last, 1) ties this panel's right edge to the left side of the panel
        // created just before, 1 pixel apart; with no width set, the leftmost panel stretches from
        // the bar's left edge up to it.
        fd.right = new FormAttachment(last, 1);

      } else{
        // Все остальное
        fd.width = width;
        fd.right = new FormAttachment(last, 1);
      }

      Composite panel = new Composite(this, SWT.BORDER);
      panel.setBackground(getBackground());
      panel.setLayoutData(fd);
      panel.setLayout(new FormLayout());

      // Type names are matched case-insensitively against Label and Combo; any other name leaves
      // the panel empty, and getControl then returns null for it.
      if(items[i][2].equalsIgnoreCase(Label.class.getSimpleName())){
        createLabel(panel, items[i]);
      } else if(items[i][2].equalsIgnoreCase(Combo.class.getSimpleName())){
        createCombo(panel);
    }
    }
  }

  /**
   * Reads the current offsets, so setOffsetVertical and setOfsetHorizontal affect only controls
   * laid out after they are called.
   */
  private FormData createFormData() {
    FormData fd = new FormData(SWT.DEFAULT, SWT.DEFAULT);
    fd.left = new FormAttachment(0, OFFSET_LEFT);
    fd.top = new FormAttachment(0, OFFSET_TOP);
    fd.right = new FormAttachment(100, OFFSET_RIGHT);
    fd.bottom = new FormAttachment(100, OFFSET_BOTTOM);

    return fd;
  }

  public void setOffsetVertical(int top, int bottom) {
    OFFSET_TOP = top;
    // Stored negated to fit the 100% attachment in createFormData, e.g. setOffsetVertical(2, 3)
    // keeps bottom at -3.
    OFFSET_BOTTOM = -bottom;
  }

  public void setOfsetHorizontal(int left, int right) {
    OFFSET_LEFT = left;
    OFFSET_RIGHT = -right;
  }

  public void setOffset(int idx, int left, int top, int right) {
    Control control = getControl(idx);
    if(control == null) {
      return;
    }
    
    // Keeps the control's current bottom attachment, so its layout data must already be a
    // FormData.
    FormData sourceData = (FormData) control.getLayoutData();
    FormData fd = new FormData(SWT.DEFAULT, SWT.DEFAULT);
    fd.left = new FormAttachment(0, left);
    fd.top = new FormAttachment(0, top);
    // right is given as a positive inset and negated against the 100% edge.
    fd.right = new FormAttachment(100, -right);
    fd.bottom = sourceData.bottom;

    control.setLayoutData(fd);
  }

  public void setOffset(int idx, int left, int top, int right, int bottom) {
    Control control = getControl(idx);
    if(control == null) {
      return;
    }
    
    FormData fd = new FormData(SWT.DEFAULT, SWT.DEFAULT);
    fd.left = new FormAttachment(0, left);
    fd.top = new FormAttachment(0, top);
    fd.right = new FormAttachment(100, -right);
    fd.bottom = new FormAttachment(100, -bottom);

    control.setLayoutData(fd);
  }

  private void createLabel(Composite panel, String[] items) {
    int alignment = SWT.LEFT;

    if(items[0].equalsIgnoreCase(CENTER)){
      alignment = SWT.CENTER;
    } else if(items[0].equalsIgnoreCase(RIGHT)){
      alignment = SWT.RIGHT;
    }

    Label label = new Label(panel, SWT.NONE);
    label.setFont(font);
    label.setLayoutData(createFormData());
    label.setAlignment(alignment);
    label.setBackground(getBackground());
  }

  public void setText(int idx, String text) {
    Control control = getControl(idx);
    if((control != null) && (control instanceof Label)) {
      ((Label) control).setText(text);
    }
  }

  public void setComboItems(int idx, String[] items) {
    Control control = getControl(idx);
    if((control != null) && (control instanceof Combo)) {
      ((Combo) control).setItems(items);
    }
  }

  private void createCombo(Composite panel) {
    FormData fd = new FormData(SWT.DEFAULT, SWT.DEFAULT);
    fd.left = new FormAttachment(0, 0);
    fd.top = new FormAttachment(0, 0);
    // With no bottom attachment the combo keeps its natural height at the top of the panel.
    fd.right = new FormAttachment(100, 0);

    Combo combo = new Combo(panel, SWT.DROP_DOWN | SWT.READ_ONLY);
    combo.setLayoutData(fd);
  }

  /**
   * Applies the font to each panel's current control only; the bar's own font is not changed.
   */
  public void setFont(Font font) {
    Control[] ctrls = getChildren();

    // ctrls.length is the panel count, and setFont(i, ...) maps each i back through getComposite.
    for(int i=0; i<ctrls.length; i++) {
      setFont(i, font);
    }
  }

  public void setFont(int idx, Font font) {
    Control control = getControl(idx);

    if(control != null) {
      if(control instanceof Label) {
        ((Label) control).setFont(font);
      } else if(control instanceof CLabel) {
        ((CLabel) control).setFont(font);
      } else if(control instanceof Combo) {
        ((Combo) control).setFont(font);
      }
    }
  }

  public void setForeground(int idx, Color color) {
    Control control = getControl(idx);
    if(control != null) {
      if(control instanceof Label) {
        ((Label) control).setForeground(color);
      } else if(control instanceof CLabel) {
        ((CLabel) control).setForeground(color);
      } else if(control instanceof Combo) {
        ((Combo) control).setForeground(color);
      }
    }
  }

  /**
   * setItems must already have created the panel for idx. The new control is moved into the panel,
   * the panel's previous last control is hidden but not disposed, and with position set the new
   * control takes over that control's layout data, or the default offsets when the panel was
   * empty.
   */
  public void setControl(int idx, Control control, boolean position) {
    Composite panel = getComposite(idx);
    Control[] controls = panel.getChildren();
    control.setParent(panel);

    if(control instanceof Label) {
      ((Label) control).setBackground(getBackground());
    } else if(control instanceof CLabel) {
      ((CLabel) control).setBackground(getBackground());
    }

    if((controls != null) && (controls.length > 0)) {
      Control ctrl = controls[controls.length - 1];
      if(position) {
        control.setLayoutData(ctrl.getLayoutData());
      }
      ctrl.setVisible(false);

    } else {
      if(position) {
        control.setLayoutData(createFormData());
      }
    }
  }

  public Control getControl(int idx) {
    Composite panel = getComposite(idx);
    if(panel == null) {
      return null;
    }

    Control[] controls = panel.getChildren();

    if((controls != null) && (controls.length > 0)) {
      // The last child counts as the panel's current control.
      return controls[controls.length - 1];
    }

    return null;
  }
}
