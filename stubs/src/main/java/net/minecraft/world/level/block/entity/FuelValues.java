/* Stand-in for Minecraft's FuelValues, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Burn times in ticks. */
public class FuelValues {
    private final Map<Item, Integer> burnTicks = Map.of(Items.COAL, 1600, Items.LAVA_BUCKET, 20000);

    public boolean isFuel(ItemStack stack) { return burnTicks.containsKey(stack.getItem()); }
    public int burnDuration(ItemStack stack) { return burnTicks.getOrDefault(stack.getItem(), 0); }
}
