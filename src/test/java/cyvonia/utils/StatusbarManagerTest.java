/*
 * Tests the status bar, built from rows of alignment, width and control type. It checks where each
 * panel sits across the bar, text and combo updates, and replacing a panel's control. It also
 * checks that the resize listener can be removed and added again.
 */
package cyvonia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class StatusbarManagerTest {
  private final Display display = Display.getDefault();

  @Test
  public void laysOutPanelsLeftToRightAndShowsTheirControls() {
    Shell shell = new Shell(display);
    shell.setLayout(new FillLayout());
    StatusbarManager status = new StatusbarManager(shell);
    // The 80-wide right panel ends up 30 pixels wider than the center panel, which was given -1
    // like the left one.
    status.setItems(new String[][] {{"LEFT", "-1", "Label"}, {"CENTER", "-1", "Combo"}, {"RIGHT", "80", "Label"}});
    shell.setSize(400, 30);
    shell.layout(true, true);

    Rectangle left = status.getControl(0).getParent().getBounds();
    Rectangle middle = status.getControl(1).getParent().getBounds();
    Rectangle right = status.getControl(2).getParent().getBounds();
    assertEquals(0, left.x);
    // Each panel's right edge reaches one pixel past the next panel's start, so neighbours overlap
    // by a pixel. The last panel ends at the bar's width.
    assertEquals(middle.x + 1, left.x + left.width);
    assertEquals(right.x + 1, middle.x + middle.width);
    assertEquals(status.getSize().x, right.x + right.width);
    assertEquals(30, right.width - middle.width);

    status.setText(2, "ready");
    status.setComboItems(1, new String[] {"a", "b"});
    assertEquals("ready", ((Label) status.getControl(2)).getText());
    // The RIGHT alignment from the row is carried to the label.
    assertEquals(SWT.RIGHT, ((Label) status.getControl(2)).getAlignment());
    assertEquals(2, ((Combo) status.getControl(1)).getItemCount());

    Label custom = new Label(shell, SWT.NONE);
    status.setControl(0, custom, true);
    assertSame(custom, status.getControl(0));
    shell.dispose();
  }

  @Test
  public void resizeListenerCanBeRemovedAndAddedAgain() {
    Shell shell = new Shell(display);
    final int[] resizes = {0};
    StatusbarManager status = new StatusbarManager(shell) {
      // Overriding onResize counts calls. There are three setSize calls, and the listener is
      // removed for the middle one, so the count is 2.
      protected void onResize() {
        resizes[0]++;
      }
    };
    status.addResizeListener();
    status.setSize(100, 20);
    status.removeResizeListener();
    status.setSize(200, 20);
    status.addResizeListener();
    status.setSize(300, 20);
    assertEquals(2, resizes[0]);
    shell.dispose();
  }
}
