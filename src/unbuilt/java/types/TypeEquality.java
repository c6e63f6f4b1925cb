package types;

/**
 * Equality checks interface
 */
public interface TypeEquality {
    /**
     * Equality between two type references, shared by all TypeSystemOps implementations.
     */
    boolean isSameType(TypeRef v1, TypeRef v2);
}
