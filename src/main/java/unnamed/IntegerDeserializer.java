package unnamed;

import java.lang.reflect.Type;

public class IntegerDeserializer implements acl {

    @Override
    public Object b(acm reader, Type typeOfT, ack context) {
        return readInteger(reader, typeOfT, context);
    }

    public Integer readInteger(acm reader, Type typeOfT, ack context) {

        return reader.e();
    }
}
