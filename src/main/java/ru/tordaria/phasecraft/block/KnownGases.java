/*
 * Maps two gas ids to indices 0 and 1 and to GUI translation keys, with IDS and KEYS as parallel
 * arrays. indexOf returns -1 for an unknown or null id, and an out-of-range index falls back to an
 * empty id or the empty-tank key.
 */
package ru.tordaria.phasecraft.block;

public final class KnownGases {

    private static final String[] IDS = {"sulfur_gas", "sulfur_trioxide_gas"};

    private static final String[] KEYS = {"gui.phasecraft.gas", "gui.phasecraft.trioxide"};

    private KnownGases() {}

    public static int indexOf(String gasId) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i].equals(gasId)) return i;
        }
        return -1;
    }

    // Unknown indices map to an empty id
    public static String idByIndex(int index) {
        return index >= 0 && index < IDS.length ? IDS[index] : "";
    }

    public static String translationKeyFor(int index) {
        return index >= 0 && index < KEYS.length
                ? KEYS[index]
                : "gui.phasecraft.empty_tank";
    }
}
