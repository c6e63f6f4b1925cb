/*
 * A marker interface for type references that adds no members to TypeModel.
 */
package types;

public interface TypeRef extends TypeModel {}
