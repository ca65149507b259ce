package c.f.c.b;

import c.f.c.d.b_2;

/**
 * Stand-in for the JSON library's internal access to its stream reader, which c/f/c/d/a_2.java
 * implements: a(reader) turns the name the reader has peeked into a value.
 */
public abstract class s {
    public abstract void a(b_2 reader);
}
