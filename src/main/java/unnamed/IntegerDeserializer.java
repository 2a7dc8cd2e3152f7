/*
 * Gson adapter that reads integer fields through JsonElement.getAsInt, so a numeric string such as
 * "12" also yields 12.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class IntegerDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return readInteger(json, typeOfT, context);
    }

    public Integer readInteger(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        return json.getAsInt();
    }
}
