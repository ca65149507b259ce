/*
 * Declares an empty public class with no declared fields or methods.
 */
package app.tasks;

public class UnusedPlaceholder {
}
