/*
 * Gson type token that carries ArrayList<String> as a full generic type for deserialization.
 */
package app.custom.plan;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringListType extends TypeToken<ArrayList<String>> {
}
