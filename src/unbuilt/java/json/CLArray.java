/*
 * CLContainer subtype with no added behavior; it passes its characters to the parent.
 */
package json;

public final class CLArray extends CLContainer {

    public CLArray(char[] content) {
        super(content);
    }
}
