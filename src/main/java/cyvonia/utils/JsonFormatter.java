/*
 * Turns a JSONObject into indented, human-readable text. format starts a JsonVisitor at depth 0,
 * whose parse overloads walk objects and arrays recursively and append one line per opening
 * bracket, member or closing bracket to a single StringBuilder through the two write methods. Each
 * level indents four spaces, keys and values are joined by " : ", and each member line ends with a
 * comma or, for the last member, a space. For example {"a":1,"b":[2]} becomes the lines {, then
 * "a" : 1, then "b" : [ , then 2, then ], then }, each indented by its depth.
 */
package cyvonia.utils;

import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class JsonFormatter {
  private static final char CHAR_SPACE = ' ';
  private static final char CHAR_COMMA = ',';
  private final static String QUOTATION = "\"";
  private final static String BRACKET_LEFT_STRAIGHT = "[";
  private final static String BRACKET_RIGHT_STRAIGHT = "]";
  private final static String LEFT_CURLY_BRACKET = "{";
  private final static String RIGHT_CURLY_BRACKET = "}";
  private final static String SEPARATOR_COLON = " : ";
  private final static String LF = "\n";

  //Возвращает отформатированную строку JSON
  public static String format(JSONObject json) throws JSONException {
    JsonVisitor visitor = new JsonVisitor();
    // The top level closes with a space rather than a comma because nothing follows it.
    visitor.parse(json, 0, JsonFormatter.CHAR_SPACE);
    return visitor.toString();
  }

  private static class JsonVisitor {
    private final int indentationSize = 4;
    private final char indentationChar = JsonFormatter.CHAR_SPACE;
    private final StringBuilder builder;

    public JsonVisitor() {
      builder = new StringBuilder();
    }

    private String createValue(String key) {
      return new StringBuilder(JsonFormatter.QUOTATION).append(key).append(JsonFormatter.QUOTATION).toString();
    }

    //Разбивает JSONArray
    private void parse(String keyName, JSONArray array, int ident, char COMMA)
	throws JSONException {
      // An empty array prints on one line as "key" : [] plus the caller's trailing char; otherwise
      // the opening line ends in a space and the caller's char goes after the closing bracket.
      if (array.size() == 0) {
        write(createValue(keyName), JsonFormatter.BRACKET_LEFT_STRAIGHT + JsonFormatter.BRACKET_RIGHT_STRAIGHT, ident, COMMA);
      } else {
        write(createValue(keyName), JsonFormatter.BRACKET_LEFT_STRAIGHT, ident, JsonFormatter.CHAR_SPACE);

        for (int i = 0; i < array.size(); i++) {
          // Every element but the last gets a comma.
          char comma = (i<array.size()-1) ? CHAR_COMMA : JsonFormatter.CHAR_SPACE;
          if (array.get(i) instanceof JSONObject) {
            parse((JSONObject) array.get(i), ident + 1, comma);
          } else if (array.get(i) instanceof String) {
            write(createValue((String) array.get(i)) + comma, ident + 1);
          } else {
            // Numbers, booleans, nulls and nested arrays land here and print through
            // String.valueOf, so an array inside an array stays on a single line.
            write(String.valueOf(array.get(i)) + comma, ident + 1);
          }
        }

        write(JsonFormatter.BRACKET_RIGHT_STRAIGHT + COMMA, ident);
      }
    }

    /**
     * Dispatches object member values; only JSONArray and JSONObject are handled, which is all its
     * one caller passes in.
     */
    private void parse(String keyName, Object o, int ident, char COMMA)
	throws JSONException {
      if (o instanceof JSONArray) {
        parse(keyName, (JSONArray) o, ident, COMMA);
      } else if (o instanceof JSONObject) {
        // A nested object puts its key on its own line and its opening brace on the next line at
        // the same depth.
        write(createValue(keyName) + JsonFormatter.SEPARATOR_COLON, ident);
        parse((JSONObject) o, ident, COMMA);
      }
    }

    private void parse(JSONObject obj, int ident, char COMMA)
	throws JSONException {
      if (obj.size() == 0) {
        write(JsonFormatter.LEFT_CURLY_BRACKET + JsonFormatter.RIGHT_CURLY_BRACKET + COMMA, ident);
      } else {
        write(JsonFormatter.LEFT_CURLY_BRACKET, ident);

        for (Iterator<?> keys = obj.keys(); keys.hasNext();) {
          String key = (String) keys.next();
          Object val = obj.get(key);
          char comma = JsonFormatter.CHAR_SPACE;
          // The separator is decided after this key is fetched, so the last key in iteration order
          // gets a space instead of a comma.
          if(keys.hasNext()) {
            comma = CHAR_COMMA;
          }

          if (val instanceof JSONObject || val instanceof JSONArray) {
            parse(key, obj.get(key), ident + 1, comma);
          } else {
            String value = String.valueOf(val);
            // Only string values are quoted; other values print as their String.valueOf text.
            if (val instanceof String) {
              value = createValue(value);
            }
            write(createValue(key), value, ident + 1, comma);
          }
        }

        write(JsonFormatter.RIGHT_CURLY_BRACKET + COMMA, ident);
      }
    }

    /**
     * Prefixes indent times four spaces, e.g. depth 2 gives 8, then ends the line with a line
     * feed.
     */
    private void write(String data, int indent) {
      for (int i = 0; i < indent * indentationSize; i++) {
        builder.append(indentationChar);
      }
      builder.append(data).append(JsonFormatter.LF);
    }

    private void write(String key, String value, int indent, char comma) {
      for (int i = 0; i < indent * indentationSize; i++) {
        builder.append(indentationChar);
      }
      builder.append(key).append(JsonFormatter.SEPARATOR_COLON).append(value).append(comma).append(JsonFormatter.LF);
    }

    @Override
    public String toString() {
      return builder.toString();
    }
  }
}
