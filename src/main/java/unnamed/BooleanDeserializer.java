package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement reader, Type typeOfT, JsonDeserializationContext context) {
        return readBoolean(reader, typeOfT, context);
    }

    public Boolean readBoolean(JsonElement reader, Type typeOfT, JsonDeserializationContext context) {

        if (reader.getAsInt() == 1) {
            return true;
        } else {
            return false;
        }
    }
}
