package c.c.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the networking library's request: i is the response type and A the listener
 * told of the result. a_2 is its GET builder, with j the query parameters and a the priority.
 */
public class g_2<T> {
    public final String url;
    public final Map<String, String> query;
    public final k priority;
    public m i = m.STRING;
    public c.c.e.c_2 A;

    public g_2(a_2<T> builder) {
        this.url = builder.url;
        this.query = builder.j;
        this.priority = builder.a;
    }

    public static class a_2<T> {
        public final String url;
        public final Map<String, String> j = new LinkedHashMap<>();
        public k a = k.MEDIUM;

        public a_2(String url) {
            this.url = url;
        }
    }
}
