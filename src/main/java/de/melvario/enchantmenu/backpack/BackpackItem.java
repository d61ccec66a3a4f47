package de.melvario.enchantmenu.backpack;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** A backpack item of a given {@link BackpackTier}. Holds no inventory itself —
 {@link Backpacks} links it to a server-side {@link BackpackData} by UUID component. */
public class BackpackItem extends class_1792 {

    private final BackpackTier tier;

    public BackpackItem(class_1792.class_1793 props, BackpackTier tier) {
        super(props);
        this.tier = tier;
    }

    public BackpackTier tier() {
        return tier;
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Only the server player opens the menu; on other sides the use still returns the same
        // result.
        if (player instanceof class_3222 sp) {
            // 40 is the offhand slot index
            int slot = hand == class_1268.field_5808
                ? player.method_31548().method_67532()
                : 40;
            Backpacks.open(sp, slot);
        }
        return class_1269.field_5812;
    }

    /** While carried by a player, advance the paired backpack's furnace. */
    @Override
    public void method_7888(class_1799 stack, class_3218 level, class_1297 entity, class_1304 slot) {
        // Stacks without an id never tick. Every carried stack with the same id ticks the same
        // data, so two copies advance one furnace twice per tick.
        UUID id = stack.method_58694(Backpacks.BACKPACK_ID);
        if (id == null || !(entity instanceof class_1657 p)) return;
        BackpackData data = BackpackStorage.get(level.method_8503()).peek(id);
        if (data != null) data.tickFurnace(level, p);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 display,
            Consumer<class_2561> tooltip, class_1836 flag) {
        tooltip.accept(class_2561.method_43469("tooltip.enchant_menu.backpack.slots", tier.slots, tier.upgradeSlots)
            .method_27692(class_124.field_1080));
        // get always returns an index within NAMES, so the lookup cannot go out of bounds.
        tooltip.accept(class_2561.method_43469("tooltip.enchant_menu.backpack.design",
                class_2561.method_43471("design.enchant_menu." + BackpackDesign.NAMES[BackpackDesign.get(stack)]))
            .method_27692(class_124.field_1080));
        tooltip.accept(class_2561.method_43471("tooltip.enchant_menu.backpack.open")
            .method_27692(class_124.field_1063));
        // The back-slot hint is shown only when the Trinkets compat reports itself available.
        if (TrinketsCompat.available()) {
            tooltip.accept(class_2561.method_43471("tooltip.enchant_menu.backpack.back")
                .method_27692(class_124.field_1063));
        }
    }
}
