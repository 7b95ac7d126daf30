// Stand-in for Minecraft's ValueOutput: writes named values and codec-encoded values into a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> void store(String key, Codec<T> codec, T value) {
        Object encoded = codec.encode(value);
        // The codec encodes without NBT ops: a Map result becomes a CompoundTag, and any other
        // result goes in as it is.
        tag.put(key, encoded instanceof Map<?, ?> map ? new CompoundTag((Map<String, Object>) map) : encoded);
    }

    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new ValueOutput(child);
    }
}
