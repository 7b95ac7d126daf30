/*
 * Maps seven mod fluids to indices 0 through 6 and back, and gives a translation key for each
 * index. FLUIDS and KEYS are parallel arrays, so entry i in one must describe the same fluid as
 * entry i in the other.
 */
package ru.tordaria.phasecraft.block;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;

import org.jetbrains.annotations.Nullable;

import ru.tordaria.phasecraft.PhaseCraft;

public final class KnownFluids {

    /**
     * The suppliers defer each registry lookup until indexOf or byIndex is called.
     */
    private static final Supplier<Fluid>[] FLUIDS = createArray();

    private static final String[] KEYS = {
            "fluid.phasecraft.sulfuric_acid",
            "fluid.phasecraft.iron_sulfate_solution",
            "fluid.phasecraft.copper_sulfate_solution",
            "fluid.phasecraft.gold_sulfate_solution",
            "fluid.phasecraft.redstone_sulfate_solution",
            "fluid.phasecraft.diamond_sulfate_solution",
            "fluid.phasecraft.netherite_sulfate_solution"
    };

    private KnownFluids() {}

    @SuppressWarnings("unchecked")
    private static Supplier<Fluid>[] createArray() {
        // Java cannot create a generic array directly, so a raw Supplier array is cast, and the
        // unchecked warning is suppressed above.
        return (Supplier<Fluid>[]) new Supplier[]{
                () -> PhaseCraft.SULFURIC_ACID.get(),
                () -> PhaseCraft.IRON_SULFATE_SOLUTION.get(),
                () -> PhaseCraft.COPPER_SULFATE_SOLUTION.get(),
                () -> PhaseCraft.GOLD_SULFATE_SOLUTION.get(),
                () -> PhaseCraft.REDSTONE_SULFATE_SOLUTION.get(),
                () -> PhaseCraft.DIAMOND_SULFATE_SOLUTION.get(),
                () -> PhaseCraft.NETHERITE_SULFATE_SOLUTION.get()
        };
    }

    public static int indexOf(Fluid fluid) {
        for (int i = 0; i < FLUIDS.length; i++) {
            // Fluids are compared by identity, and an unlisted fluid gives -1, which byIndex turns
            // into null and translationKeyFor into the empty key.
            if (FLUIDS[i].get() == fluid) return i;
        }
        return -1;
    }

    @Nullable
    public static Fluid byIndex(int index) {
        // For example, index 7 or -1 returns null.
        return index >= 0 && index < FLUIDS.length ? FLUIDS[index].get() : null;
    }

    public static String translationKeyFor(int index) {
        return index >= 0 && index < KEYS.length
                ? KEYS[index]
                : "fluid.phasecraft.empty";
    }
}
