/*
 * Tests that bundle lookup returns the stored string, and returns null rather than throwing both
 * for a missing key and for a null bundle.
 */
package cyvonia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ResourceBundle;

import org.junit.Test;

public class StringUtilTest {
  @Test
  public void looksUpBundleStringsAndNullWhenMissing() {
    ResourceBundle bundle = ResourceBundle.getBundle("messages");

    assertEquals("&File", StringUtil.getResourceString(bundle, "file.text"));
    assertNull(StringUtil.getResourceString(bundle, "missing"));
    assertNull(StringUtil.getResourceString(null, "file.text"));
  }
}
