package unnamed;

import java.lang.reflect.Type;

public class BooleanDeserializer implements acl {

    @Override
    public Object b(acm reader, Type typeOfT, ack context) {
        return readBoolean(reader, typeOfT, context);
    }

    public Boolean readBoolean(acm reader, Type typeOfT, ack context) {

        if (reader.e() == 1) {
            return true;
        } else {
            return false;
        }
    }
}
