/*
 * Immutable gas amount keyed by an id string, serialised by CODEC as the fields "gas" and
 * "amount".
 */
package ru.tordaria.phasecraft.capability;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** An amount of a single gas, identified by its id string. */
public record GasStack(String gasId, int amount) {

    public static final GasStack EMPTY = new GasStack("", 0);
    public static final Codec<GasStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("gas").forGetter(GasStack::gasId),
            Codec.INT.fieldOf("amount").forGetter(GasStack::amount)
    ).apply(i, GasStack::new));

    public boolean isEmpty() {
        // Either a non-positive amount or a blank id makes the stack empty, so both ("", 5) and
        // ("x", 0) count as empty.
        return amount <= 0 || gasId.isEmpty();
    }

    public GasStack withAmount(int newAmount) {
        return new GasStack(gasId, newAmount);
    }
}
