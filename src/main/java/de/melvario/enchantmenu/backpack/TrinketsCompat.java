/*
 * Reaches the optional Trinkets back slot only through reflection, so no Trinkets class is linked
 * at compile time. available() looks up the API methods once and caches the outcome; backAccess
 * uses them to find the player's first backpack trinket slot, and getBack and setBack read and
 * write through it. Every reflective failure falls back to EMPTY, null or false instead of
 * propagating.
 */
package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.EnchantMenu;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Bruecke zu Trinkets (eu.pb4). Reflexives Verdrahten, damit Trinkets zur
 * Compile- und Startzeit optional bleibt.
 *
 * Slot-Feld: TrinketsCompat.BACK_SLOT (-100) bedeutet "Ruecken-Trinket" und
 * gilt ueberall, wo sonst ein Inventar-Slot-Index stehen wuerde.
 */
public final class TrinketsCompat {
    /** Sentinel-Slot-Index fuer das Ruecken-Trinket. */
    public static final int BACK_SLOT = -100;

    private TrinketsCompat() {}

    private static final Predicate<ItemStack> IS_BACKPACK =
            s -> s.getItem() instanceof BackpackItem;

    /**
     * checked records that the lookup has run and ready records whether it succeeded; once checked
     * is set, neither changes.
     */
    private static boolean checked, ready;
    private static Method getAttachment, findFirst, accessGet, accessSet;

    /** Ist Trinkets geladen und ansprechbar? */
    public static boolean available() {
        // The result is cached, so a failed lookup is not retried and the warning is logged at
        // most once.
        if (checked)
            return ready;
        checked = true;
        if (!FabricLoader.getInstance().isModLoaded("trinkets"))
            return false;
        try {
            Class<?> api = Class.forName("eu.pb4.trinkets.api.TrinketsApi");
            Class<?> attachment = Class.forName("eu.pb4.trinkets.api.TrinketAttachment");
            Class<?> access = Class.forName("eu.pb4.trinkets.api.TrinketSlotAccess");
            getAttachment = api.getMethod("getAttachment", LivingEntity.class);
            findFirst = attachment.getMethod("findFirst", Predicate.class);
            accessGet = access.getMethod("get");
            accessSet = access.getMethod("set", ItemStack.class);
            ready = true;
            EnchantMenu.LOGGER.info("Trinkets gefunden – Rucksäcke passen in den Rücken-Slot.");
        } catch (Throwable t) {
            EnchantMenu.LOGGER.warn("Trinkets gefunden, aber die Schnittstelle passt nicht: {}",
                    t.toString());
        }
        return ready;
    }

    /** TrinketSlotAccess des ersten Ruecken-Rucksacks, oder null. */
    private static Object backAccess(Player player) {
        if (!available())
            return null;
        try {
            // getAttachment is static, hence the null receiver.
            Object attachment = getAttachment.invoke(null, player);
            if (attachment == null)
                return null;
            // findFirst yields an Optional slot access for the first trinket matching IS_BACKPACK,
            // so the caller gets a backpack's slot or null.
            @SuppressWarnings("unchecked")
            Optional<Object> found = (Optional<Object>) findFirst.invoke(attachment, IS_BACKPACK);
            return found.orElse(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static ItemStack getBack(Player player) {
        Object access = backAccess(player);
        if (access == null)
            return ItemStack.EMPTY;
        try {
            ItemStack stack = (ItemStack) accessGet.invoke(access);
            return stack == null ? ItemStack.EMPTY : stack;
        } catch (Throwable t) {
            return ItemStack.EMPTY;
        }
    }

    public static boolean setBack(Player player, ItemStack stack) {
        Object access = backAccess(player);
        if (access == null)
            return false;
        try {
            Object result = accessSet.invoke(access, stack);
            // A call that returns no Boolean, such as a void set, counts as success; only an
            // explicit false or an exception gives false.
            return !(result instanceof Boolean b) || b;
        } catch (Throwable t) {
            return false;
        }
    }
}
