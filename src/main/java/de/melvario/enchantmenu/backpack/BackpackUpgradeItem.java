package de.melvario.enchantmenu.backpack;

import net.minecraft.world.item.Item;

/** The fixed-function backpack upgrades: crafting grid and furnace unlocks. */
public class BackpackUpgradeItem extends Item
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

	public BackpackUpgradeItem(Item.Properties props, Type type)
	{
		super(props);
		this.type = type;
	}

	public Type type()
	{
		return type;
	}
}
