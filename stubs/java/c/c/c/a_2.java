package c.c.c;

/**
 * Stand-in for the networking library's error: a failed connection or an error status.
 */
public class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
