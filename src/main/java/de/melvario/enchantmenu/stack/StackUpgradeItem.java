package de.melvario.enchantmenu.stack;

import net.minecraft.world.item.Item;

/** A backpack stack upgrade of a given tier; installed in an upgrade slot it raises the per-slot stack limit. */
public class StackUpgradeItem extends Item {
    private final int tier;

    public StackUpgradeItem(Item.Properties props, int tier) {
        super(props);
        this.tier = tier;
    }

    public int tier() {
        return tier;
    }
}
