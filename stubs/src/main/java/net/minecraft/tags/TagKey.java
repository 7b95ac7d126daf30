// Stand-in for Minecraft's TagKey: a named set of registry entries.
package net.minecraft.tags;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Supplier<Set<T>> members) {
    public boolean contains(T value) {
        return members.get().contains(value);
    }
}
