/*
 * A marker interface that adds no members to TypeConstructor; TypeSystemOps.createTypeCheck takes
 * it as its input.
 */
package types;

public interface TypeBound extends TypeConstructor {}
