package c.c.a;

/**
 * Stand-in for the networking library's request priority.
 */
public enum k {
    MEDIUM, HIGH
}
