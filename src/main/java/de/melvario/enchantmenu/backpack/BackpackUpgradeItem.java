package de.melvario.enchantmenu.backpack;

import net.minecraft.class_1792;

/** The fixed-function backpack upgrades: crafting grid and furnace unlocks. */
public class BackpackUpgradeItem extends class_1792
{
	/**
	 * At most one upgrade of each type fits in a backpack; UpgradeSlot enforces this.
	 */
	public enum Type
	{
		CRAFTING,
		FURNACE
	}

	private final Type type;

	public BackpackUpgradeItem(class_1792.class_1793 props, Type type)
	{
		super(props);
		this.type = type;
	}

	public Type type()
	{
		return type;
	}
}
