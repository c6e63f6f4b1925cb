/*
 * Abstract type with no members; EMPTY is one shared anonymous instance of it.
 */
package http;

public abstract class NoBody {

    public static final NoBody EMPTY = new NoBody() {};
}
