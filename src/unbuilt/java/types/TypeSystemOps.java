/*
 * Declares the queries and conversions a type checker uses over types, type arguments, type
 * parameters and constructors, without holding any state of its own. Implementations must also
 * supply isSameType, inherited from TypeEquality. Several members differ only in the kind they
 * accept, such as TypeRef against TypeModel or CapturedTypeRef, so callers pick the method that
 * matches the static type they hold.
 */
package types;

import checks.TypeCheck;

import java.util.ArrayList;
import java.util.Collection;

import markers.CaptureConstructor;
import markers.TypeAttributes;

import resolution.ArgumentSource;

import typing.BoundedType;
import typing.ConcreteType;
import typing.ProjectedType;
import typing.ResolvedArgument;
import typing.SimpleType;
import typing.UnwrappedType;

/**
 * Operations on types, type arguments and type constructors.
 */
public interface TypeSystemOps extends TypeEquality {
    ResolvedArgument resolveTypeArgument(ArgumentSource source);
    /**
     * Takes a TypeArgumentCollection, as get does below; TypeArgumentList is one implementation of
     * that collection.
     */
    int indexOfType(TypeArgumentCollection arguments);
    Collection<TypeModel> supertypesOf(TypeRef type);
    int parameterCount(TypeConstructor constructor);
    boolean isStarProjection(TypeArgument argument);
    boolean isMarkedNullable(TypeRef type);
    /**
     * Variance results are the IN, OUT and INV constants. argumentVariance reads one from a type
     * argument, and parameterVariance reads one from a type parameter.
     */
    Variance argumentVariance(TypeArgument argument);
    boolean isStubType(TypeRef type);
    UnwrappedType unwrap(TypeModel type);
    ConcreteType argumentType(TypeArgument argument);
    boolean isDefinitelyNotNull(TypeRef type);
    SimpleType createCapture(BoundedType type);
    ProjectedType projectionOf(TypeRef type);
    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time.
     */
    ConcreteType intersect(ArrayList types);
    TypeCheck createTypeCheck(TypeBound bound);
    ProjectedType projectionOfType(TypeModel type);
    boolean isNullableType(CapturedTypeRef type);
    boolean isError(TypeModel type);
    boolean isClassType(TypeRef type);
    /**
     * The mode is a TypeCheckMode, the same type that captureStatus returns for a captured type.
     */
    SimpleType capture(TypeRef type, TypeCheckMode mode);
    BoundedType asBounded(TypeModel type);
    SimpleType lowerBound(TypeModel type);
    ConcreteType lowerType(CapturedTypeRef type);
    ConcreteType makeNullable(TypeModel type);
    int argumentCount(TypeModel type);
    boolean isDynamic(TypeModel type);
    SimpleType upperBound(TypeModel type);
    SimpleType asSimpleType(TypeModel type);
    CapturedTypeRef asCapturedType(SimpleType type);
    boolean isUninferred(TypeModel type);
    boolean dependsOn(TypeParameter parameter, TypeConstructor constructor);
    TypeParameter parameterAt(TypeConstructor constructor, int index);
    boolean isDenotable(TypeConstructor constructor);
    boolean isIntersection(TypeConstructor constructor);
    boolean isPrimitive(TypeConstructor constructor);
    boolean isClassConstructor(TypeConstructor constructor);
    boolean isNothing(TypeConstructor constructor);
    Variance parameterVariance(TypeParameter parameter);
    boolean isIntegerLiteral(TypeRef type);
    SimpleType original(BoundedType type);
    boolean isRaw(TypeModel type);
    CapturedTypeRef asCapturedRef(TypeRef type);
    TypeAttributes attributesOf(TypeRef type);
    CaptureConstructor constructorOf(CapturedTypeRef type);
    /**
     * supertypes works on a constructor, whereas supertypesOf takes a type reference.
     */
    Collection<TypeModel> supertypes(TypeConstructor constructor);
    SimpleType withoutNullability(TypeRef type);
    /**
     * argumentAt takes a TypeRef, whereas argumentOf takes a TypeModel; argumentCount is declared
     * for TypeModel.
     */
    TypeArgument argumentAt(TypeRef type, int index);
    void attachConstructor(TypeRef type, TypeConstructor constructor);
    TypeArgument argumentOf(TypeModel type, int index);
    TypeArgumentCollection argumentsOf(TypeRef type);
    TypeArgument get(TypeArgumentCollection arguments, int index);
    boolean isFlexible(TypeModel type);
    TypeModel makeDefinitelyNotNull(TypeModel type);
    TypeCheckMode captureStatus(CapturedTypeRef type);
    boolean isSingleClassifier(TypeRef type);
    boolean isMarkedNullableType(TypeModel type);
    boolean isStubForInference(TypeRef type);
    boolean isEqualConstructor(TypeConstructor first, TypeConstructor second);
    boolean isPrimitiveType(TypeRef type);
    boolean isAnyConstructor(TypeConstructor constructor);
    boolean isLocalType(TypeConstructor constructor);
    boolean isProjectionNotNull(CapturedTypeRef type);
}
