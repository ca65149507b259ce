package com.google.gson.stream;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

public final class PromoteNameToValueAccess extends JsonReaderInternalAccess {

    @Override
    public void promoteNameToValue(JsonReader reader) throws IOException {
        // A JsonTreeReader handles this through its own promoteNameToValue(); any other reader has
        // its peeked value remapped in place.
        if (reader instanceof JsonTreeReader) {
            JsonTreeReader typeAdaptersJsonElementReader = (JsonTreeReader) reader;
            typeAdaptersJsonElementReader.promoteNameToValue();
        } else {
            int p = reader.peeked;
            // A peeked value of 0 is first replaced by the result of doPeek().
            if (p == 0) {
                p = reader.doPeek();
            }
            // a peeked name token becomes the matching value token
            if (p == 13) {
                p = 9;
            } else if (p == 12) {
                p = 8;
            } else if (p == 14) {
                p = 10;
            } else {
                throw new IllegalStateException("Expected a name but was "
                        + reader.peek() + reader.locationString());
            }
            // Only the remapped value is stored back; nothing else on the reader changes.
            reader.peeked = p;
        }
    }
}
