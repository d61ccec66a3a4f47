package de.melvario.enchantmenu.backpack;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.ChatFormatting;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A backpack item of a given {@link BackpackTier}. Holds no inventory itself —
 {@link Backpacks} links it to a server-side {@link BackpackData} by UUID component. */
public class BackpackItem extends Item {

    private final BackpackTier tier;

    public BackpackItem(Item.Properties props, BackpackTier tier) {
        super(props);
        this.tier = tier;
    }

    public BackpackTier tier() {
        return tier;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server player opens the menu; on other sides the use still returns the same
        // result.
        if (player instanceof ServerPlayer sp) {
            int slot = hand == InteractionHand.MAIN_HAND
                ? player.getInventory().getSelectedSlot()
                : Inventory.SLOT_OFFHAND;
            Backpacks.open(sp, slot);
        }
        return InteractionResult.SUCCESS;
    }

    /** While carried by a player, advance the paired backpack's furnace. */
    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        // Stacks without an id never tick. Every carried stack with the same id ticks the same
        // data, so two copies advance one furnace twice per tick.
        UUID id = stack.get(Backpacks.BACKPACK_ID);
        if (id == null || !(entity instanceof Player p)) return;
        BackpackData data = BackpackStorage.get(level.getServer()).peek(id);
        if (data != null) data.tickFurnace(level, p);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("tooltip.enchant_menu.backpack.slots", tier.slots, tier.upgradeSlots)
            .withStyle(ChatFormatting.GRAY));
        // get always returns an index within NAMES, so the lookup cannot go out of bounds.
        tooltip.accept(Component.translatable("tooltip.enchant_menu.backpack.design",
                Component.translatable("design.enchant_menu." + BackpackDesign.NAMES[BackpackDesign.get(stack)]))
            .withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.translatable("tooltip.enchant_menu.backpack.open")
            .withStyle(ChatFormatting.DARK_GRAY));
        // The back-slot hint is shown only when the Trinkets compat reports itself available.
        if (TrinketsCompat.available()) {
            tooltip.accept(Component.translatable("tooltip.enchant_menu.backpack.back")
                .withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
