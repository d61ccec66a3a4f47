/* Stand-in for Minecraft's Item, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final ResourceKey<Item> id;
    private final int maxStackSize;
    private final Item craftingRemainder;
    final boolean air;

    public Item(Properties properties) {
        this.id = Objects.requireNonNull(properties.id, "Item id not set");
        this.maxStackSize = properties.maxStackSize;
        this.craftingRemainder = properties.craftingRemainder;
        this.air = id.identifier().toString().equals("minecraft:air");
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    /** item.<namespace>.<path> in the lang files. */
    public Component getName(ItemStack stack) {
        return Component.translatable("item." + id.identifier().getNamespace() + "." + id.identifier().getPath().replace('/', '.'));
    }

    /** What stays in the crafting grid (or fuel slot) after this item is used up. */
    public ItemStack getCraftingRemainder() {
        return craftingRemainder == null ? ItemStack.EMPTY : new ItemStack(craftingRemainder);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Each server tick for a carried stack; slot is the equipment slot it is in, or null. */
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
    }

    public void onCraftedBy(ItemStack stack, Player player) {
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public String toString() {
        return id.identifier().toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private Item craftingRemainder;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * The rarity is dropped in this stub, unlike Minecraft, which keeps it on the item and
         * uses it to colour the item's name.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        /**
         * Does nothing in this stub, whereas in Minecraft it lets the item's dropped stacks
         * survive fire and lava.
         */
        public Properties fireResistant() {
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainder = item;
            return this;
        }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
