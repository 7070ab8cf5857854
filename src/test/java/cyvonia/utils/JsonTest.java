/*
 * Tests the JSON parse helpers and the pretty-printer's exact output.
 */
package cyvonia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonTest {
  @Test
  public void parsesObjectsAndArrays() {
    assertEquals(2, JSONUtil.createJSONObject("{\"a\":[1,2]}").getJSONArray("a").getInt(1));
    assertEquals("x", JSONUtil.createJSONArray("[1,\"x\"]").getString(1));
  }

  @Test
  public void formatsNestedObjectsAndEveryKindOfArrayElement() {
    String json = "{\"a\":{\"b\":1,\"c\":\"x\"},\"d\":[\"y\",true,1.5,{\"e\":null}]}";

    // The expected layout uses four spaces per level. A nested object's brace goes on its own line
    // after "key : ", while an array's "[" stays on the key line. A space comes before the newline
    // after each last member and after each closing bracket.
    assertEquals("{\n"
        + "    \"a\" : \n"
        + "    {\n"
        + "        \"b\" : 1,\n"
        + "        \"c\" : \"x\" \n"
        + "    },\n"
        + "    \"d\" : [ \n"
        + "        \"y\",\n"
        + "        true,\n"
        + "        1.5,\n"
        + "        {\n"
        + "            \"e\" : null \n"
        + "        } \n"
        + "    ] \n"
        + "} \n", JsonFormatter.format(JSONUtil.createJSONObject(json)));
  }
}
