/*
 * Type constructor carrying a long value that toString shows; it is not denotable, has no
 * declaration descriptor and no type parameters. builtIns and supertypes are public and assigned
 * by callers, and getSupertypes returns that very list, so changes to it show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntegerValueType implements TypeConstructor {
    @NotNull
    public BuiltIns builtIns;
    @NotNull
    public ArrayList<KotlinType> supertypes;
    public long value;

    @Override
    public boolean isDenotable() {
        return false;
    }

    @Override
    @Nullable
    public Void getDeclarationDescriptor() {
        return null;
    }

    @Override
    @NotNull
    public Collection<KotlinType> getSupertypes() {
        return this.supertypes;
    }

    @Override
    @NotNull
    public List<TypeParameterDescriptor> getParameters() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    @Override
    @NotNull
    public kotlin.reflect.jvm.internal.impl.builtins.FDx getBuiltIns() {
        return this.builtIns.getBuiltIns();
    }

    @Override
    @NotNull
    public TypeConstructor refine(@NotNull KotlinTypeRefiner kotlinTypeRefiner) {
        // Refinement never changes this type: after the null check on the refiner the same
        // instance comes back.
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return this;
    }

    @NotNull
    public String toString() {
        return "IntegerValueType(" + this.value + ')';
    }
}
