package c.f.c.d;

import c.f.c.b.a.h;
import c.f.c.b.s;

public final class a_2 extends s {

    @Override
    public void a(b_2 reader) {
        // Readers of type h handle this through H(); any other reader has its cached i value
        // remapped in place.
        if (reader instanceof h) {
            h typeAdaptersJsonElementReader = (h) reader;
            typeAdaptersJsonElementReader.H();
        } else {
            int p = reader.i;
            // A cached value of 0 is first replaced by the result of n().
            if (p == 0) {
                p = reader.n();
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
                        + reader.B() + reader.s());
            }
            // Only the remapped value is stored back; nothing else on the reader changes.
            reader.i = p;
        }
    }
}
