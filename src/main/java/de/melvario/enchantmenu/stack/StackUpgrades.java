package de.melvario.enchantmenu.stack;

/** The stack upgrade tiers and the per-slot stack limit each grants. */
public final class StackUpgrades {
    /**
     * Tiers run 1..MAX_TIER. Each doubles the limit, from 128 (above the 99 a storage slot holds
     * without an upgrade) to 4096, the most a backpack container holds per slot, which also keeps
     * the synced limit within a 16-bit value.
     */
    public static final int MAX_TIER = 6;

    private StackUpgrades() {}

    /** Per-slot stack limit of a tier: 128, 256, 512, 1024, 2048, 4096; out-of-range tiers clamp. */
    public static int tierLimit(int tier) {
        return 64 << Math.clamp(tier, 1, MAX_TIER);
    }
}
