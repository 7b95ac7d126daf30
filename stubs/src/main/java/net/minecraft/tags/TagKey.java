// Stand-in for Minecraft's TagKey: a named set of registry entries.
package net.minecraft.tags;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public final class TagKey<T> {
    private final Identifier location;
    private final Supplier<Set<T>> members;

    public TagKey(Identifier location, Supplier<Set<T>> members) {
        this.location = location;
        this.members = members;
    }

    public Identifier location() {
        return location;
    }

    public boolean contains(T value) {
        return members.get().contains(value);
    }
}
