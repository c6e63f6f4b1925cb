package types;

/**
 * A marker interface that adds no members to TypeConstructor.
 */
public interface TypeSystemSource extends TypeConstructor {}
