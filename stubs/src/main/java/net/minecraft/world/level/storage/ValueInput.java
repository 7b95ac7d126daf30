// Stand-in for Minecraft's ValueInput: reads named values back from a CompoundTag, with fallbacks.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        Object raw = tag.get(key);
        if (raw == null) return Optional.empty();
        // Optional.of throws on a null decode result, where Minecraft reports a failed decode and
        // gives an empty Optional.
        return Optional.of(codec.decode(raw instanceof CompoundTag child ? child.asMap() : raw));
    }

    public Optional<ValueInput> child(String key) {
        return tag.getCompound(key).map(ValueInput::new);
    }
}
