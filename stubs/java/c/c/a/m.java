package c.c.a;

/**
 * Stand-in for the networking library's response type: the body as text.
 */
public enum m {
    STRING
}
