/*
 * Tests that the file and resource readers return whole text. A UTF-8 file is read by path, and a
 * missing path gives an empty string. A resource of thirty thousand lines is read from a jar, and
 * a missing resource gives null. For the jar case the utility class is loaded afresh through its
 * own class loader, so the jar is on that class's resource path.
 */
package cyvonia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void readsWholeUtf8FileAndEmptyForMissingOne() throws Exception {
    File file = folder.newFile("text.txt");
    Files.write(file.toPath(), "Привет,\nмир".getBytes(StandardCharsets.UTF_8));

    assertEquals("Привет,\nмир", FileUtil.loadFileContent(file.getPath()));
    assertEquals("", FileUtil.loadFileContent(new File(folder.getRoot(), "missing.txt").getPath()));
  }

  @Test
  public void readsWholeResourceFromJarAndNullForMissingOne() throws Exception {
    StringBuilder text = new StringBuilder();
    // The 30000 numbered lines make a resource far larger than a small read, so a truncated result
    // would fail the equality check.
    for (int i = 0; i < 30000; i++) {
      text.append("line ").append(i).append('\n');
    }
    File jar = folder.newFile("big.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("big.txt"));
      out.write(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    URL classes = FileUtil.class.getProtectionDomain().getCodeSource().getLocation();
    // The null parent keeps the system class loader out, so FileUtil is loaded anew from its own
    // code location and finds big.txt through this loader. Reflection is needed because that class
    // is not the one this test imports.
    try (URLClassLoader loader = new URLClassLoader(new URL[] {classes, jar.toURI().toURL()}, null)) {
      Class<?> util = loader.loadClass(FileUtil.class.getName());
      assertEquals(text.toString(), util.getMethod("loadResourceFileContent", String.class).invoke(null, "/big.txt"));
    }
    // This uses the normally loaded class, whose resource path has no such entry.
    assertNull(FileUtil.loadResourceFileContent("/missing.txt"));
  }
}
