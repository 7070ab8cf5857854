/*
 * Looks up a bundle string, returning null instead of throwing when the key is missing or the
 * bundle or key is null.
 */
package cyvonia.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class StringUtil {
  public static String getResourceString(ResourceBundle resource, String key) {
    try {
      return resource.getString(key);
    } catch (MissingResourceException e) {
      return null;
    } catch (NullPointerException e) {
      return null;
    }
  }

}
