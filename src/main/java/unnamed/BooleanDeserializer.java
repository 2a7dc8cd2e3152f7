/*
 * Gson adapter that reads a JSON number as a boolean: 1 becomes true and any other integer, such
 * as 0 or 2, becomes false.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return readBoolean(json, typeOfT, context);
    }

    public Boolean readBoolean(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        if (json.getAsInt() == 1) {
            return true;
        } else {
            return false;
        }
    }
}
