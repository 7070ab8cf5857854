/*
 * Tests the image cache. Images loaded through one instance are visible by index from a fresh
 * instance, so cache state is shared across instances, and freeing disposes those images. A failed
 * load disposes earlier images and throws. Program icons are cached per program and recreated
 * after a free. The @After hook frees through a new instance, relying on that shared state to
 * reset between tests.
 */
package cyvonia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.Test;

public class IconCacheTest {
  private final Display display = Display.getDefault();

  @After
  public void free() {
    new IconCache().freeResources();
  }

  @Test
  public void sharesLoadedImagesByIndexAndFreesThem() {
    IconCache cache = new IconCache();
    cache.setImagesDir("/icons/");
    cache.loadImages(display, new String[] {"new.png", "open.png"});
    cache.loadCursors(display, new int[] {SWT.CURSOR_WAIT});

    // A separate instance returns the image loaded above, so loaded images are not per-instance;
    // the icon file is 24 pixels wide.
    Image open = new IconCache().getImage(1);
    assertEquals(24, open.getBounds().width);
    cache.freeResources();
    assertTrue(open.isDisposed());
  }

  @Test
  public void missingImageFreesWhatWasLoadedAndThrows() {
    IconCache cache = new IconCache();
    cache.setImagesDir("/icons/");
    cache.loadImages(display, new String[] {"new.png"});
    Image loaded = cache.getImage(0);

    try {
      // open.png loads but missing.png fails. Before the exception is thrown, the whole cache is
      // disposed, including new.png from the earlier call.
      cache.loadImages(display, new String[] {"open.png", "missing.png"});
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Could not load resources", e.getMessage());
    }
    assertTrue(loaded.isDisposed());
  }

  @Test
  public void givesProgramIconsByFileTypeOnceAndAnewAfterFree() {
    IconCache cache = new IconCache();
    Program program = Program.findProgram(".txt");
    // Depends on the test machine mapping .txt to a program of this name.
    assertEquals("Cyvonia Viewer", program.getName());

    Image icon = cache.getProgramImage(".txt");
    assertNotNull(icon);
    assertSame(icon, cache.getProgramImage(program));
    // An extension with no associated program yields null.
    assertNull(cache.getProgramImage(".cyvonia-none"));

    cache.freeResources();
    assertTrue(icon.isDisposed());
    // After a free, a new undisposed icon is created instead of the disposed one being handed
    // back.
    assertFalse(cache.getProgramImage(".txt").isDisposed());
  }
}
