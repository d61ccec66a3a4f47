/*
 * Lists the backpack tiers with their storage slot count, grid column count and upgrade slot
 * count.
 */
package de.melvario.enchantmenu.backpack;

/** The backpack tiers, weakest to strongest. */
public enum BackpackTier
{
	LEATHER("leather", 27, 9, 1),
	IRON("iron", 45, 9, 2),
	GOLD("gold", 60, 10, 3),
	DIAMOND("diamond", 77, 11, 4),
	NETHERITE("netherite", 96, 12, 5);

	public final String id;
	public final int slots;
	public final int cols;
	public final int upgradeSlots;

	BackpackTier(String id, int slots, int cols, int upgradeSlots)
	{
		this.id = id;
		this.slots = slots;
		this.cols = cols;
		this.upgradeSlots = upgradeSlots;
	}

	public int rows()
	{
		// Ceiling division; every tier here divides evenly, e.g. DIAMOND gives (77 + 10) / 11 = 7
		// rows.
		return (slots + cols - 1) / cols;
	}

	public static BackpackTier byIndex(int index)
	{
		BackpackTier[] all = values();
		// Out-of-range indices are clamped, so -1 yields LEATHER and 9 yields NETHERITE instead of
		// throwing.
		return all[Math.clamp(index, 0, all.length - 1)];
	}
}
