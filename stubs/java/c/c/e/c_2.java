package c.c.e;

import c.c.c.a_2;

/**
 * Stand-in for the networking library's listener of a text response: a(String) gets the body,
 * a(a_2) the error.
 */
public interface c_2 {
    void a(String response);

    void a(a_2 error);
}
