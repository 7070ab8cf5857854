/*
 * Parses JSON text with JSONSerializer and casts the result; text of the other kind (object versus
 * array) causes a ClassCastException.
 */
package cyvonia.utils;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

public class JSONUtil {
  public static JSONObject createJSONObject(String content) {
    return (JSONObject) JSONSerializer.toJSON(content);
  }

  public static JSONArray createJSONArray(String content) {
    return (JSONArray) JSONSerializer.toJSON(content);
  }
}
