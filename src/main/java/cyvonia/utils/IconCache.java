/*
 * Caches SWT resources for a GUI: images loaded from classpath resources under a configurable
 * directory, images of programs associated with file types, and system cursors. All three stores
 * are static, so every IconCache instance shares the same lists and map, and setImagesDir changes
 * the prefix for all of them. Callers set the directory, call loadImages with resource names, then
 * fetch images by their position in the loaded order through getImage; freeResources disposes what
 * the cache created and empties it.
 */
package cyvonia.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;

// Вспомогательный класс для иконок
public class IconCache {
  private static ArrayList<Image> images = null;
  private static Hashtable<Program, Image> programs = null;

  private static Cursor[] cursors = null;

  private static String IMAGES_DIR = null;
  private final String ERROR_RESOURCE = "Could not load resources";

  /**
   * Creates the shared list only once; later instances reuse the images already loaded through
   * earlier ones.
   */
  public IconCache() {
    if (images == null) {
      images = new ArrayList<Image>();
    }
  }

  public void setImagesDir(String images_dir) {
    IMAGES_DIR = images_dir;
  }

  // Загружает картинки из ресурсов
  public void loadImages(Display display, String[] list) {
    // Images are appended in list order, so getImage(i) returns the image for the i-th name across
    // all loads since the last freeResources. On the first name that cannot be found, everything
    // loaded so far, including earlier calls, is disposed before the exception is thrown.
    for (int i = 0; i < list.length; i++) {
      Image image = extractImage(display, list[i]);
      if (image == null) {
        freeResources();
        throw new IllegalStateException(ERROR_RESOURCE);
      }
      images.add(image);
    }
  }

  public void loadCursors(Display display, int[] list) {
    cursors = new Cursor[list.length];
    for (int i = 0; i < list.length; i++) {
      cursors[i] = display.getSystemCursor(list[i]);
    }
  }

  public Image getImage(int idx) {
    return images.get(idx);
  }

  /**
   * Disposes the loaded images from last to first, then the program images; the program map is
   * cleared but kept for later lookups.
   */
  public void freeResources() {
    if (images.size() > 0) {
      for (int i = images.size() - 1; i >= 0; i--) {
        Image image = images.get(i);
        if (image != null) {
          image.dispose();
        }
      }
    }

    // After this, the image list is empty and loadImages fills it again from index 0.
    images = new ArrayList<Image>();

    if (programs != null) {
      for(Enumeration<Image> it = programs.elements() ; it.hasMoreElements();) {
        Image image = it.nextElement();
        image.dispose();
      }
      programs.clear();
    }

    // Cursors come from Display.getSystemCursor and belong to the display, so they are only
    // dropped here, not disposed.
    cursors = null;
  }

  // Извлечение изображения из ресурсов по пути IMAGES_DIR + path
  private Image extractImage(Display display, String path) {
    // The name is joined to IMAGES_DIR by plain concatenation, so the directory needs its own
    // trailing separator.
    InputStream stream = IconCache.class.getResourceAsStream(IMAGES_DIR + path);
    if (stream == null) {
      return null;
    }

    ImageData data = new ImageData(stream);
    // The transparency mask lets the transparent pixels of the source show through.
    ImageData mask = data.getTransparencyMask();

    Image result = new Image(display, data, mask);

    try {
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    } // end of try-catch

    return result;
  }

  public Image getProgramImage(Program program) {
    // Получаем изображение приложения по типу файла
    if(programs == null) {
      programs = new Hashtable<Program, Image>();
    }

    Image image = programs.get(program);
    // A program with no image data gets null and nothing is cached, so later calls ask the program
    // again.
    if(image == null) {
      ImageData data = program.getImageData();
      if(data != null) {
        image = new Image(null, data, data.getTransparencyMask());
        programs.put(program, image);
      }
    }
    return image;
  }

  public Image getProgramImage(String key) {
    // findProgram looks up the program registered for a file extension such as ".txt"; with none
    // registered the result is null.
    Program program = Program.findProgram(key);
    return (program != null) ? getProgramImage(program) : null;
  }
}
