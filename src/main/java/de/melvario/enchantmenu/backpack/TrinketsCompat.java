package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.EnchantMenu;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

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

    private static final Predicate<class_1799> IS_BACKPACK =
            s -> s.method_7909() instanceof BackpackItem;

    /**
     * The lookup runs once; both flags and the Method handles are cached for all later calls.
     */
    private static boolean checked, ready;
    private static Method getAttachment, findFirst, accessGet, accessSet;

    /** Ist Trinkets geladen und ansprechbar? */
    public static boolean available() {
        if (checked)
            return ready;
        // checked is set before any lookup, so a failed lookup is never retried and ready stays
        // false.
        checked = true;
        if (!FabricLoader.getInstance().isModLoaded("trinkets"))
            return false;
        try {
            // Classes are looked up by name, so the code compiles and runs without Trinkets
            // present.
            Class<?> api = Class.forName("eu.pb4.trinkets.api.TrinketsApi");
            Class<?> attachment = Class.forName("eu.pb4.trinkets.api.TrinketAttachment");
            Class<?> access = Class.forName("eu.pb4.trinkets.api.TrinketSlotAccess");
            getAttachment = api.getMethod("getAttachment", class_1309.class);
            findFirst = attachment.getMethod("findFirst", Predicate.class);
            accessGet = access.getMethod("get");
            accessSet = access.getMethod("set", class_1799.class);
            ready = true;
            EnchantMenu.LOGGER.info("Trinkets gefunden – Rucksäcke passen in den Rücken-Slot.");
        } catch (Throwable t) {
            EnchantMenu.LOGGER.warn("Trinkets gefunden, aber die Schnittstelle passt nicht: {}",
                    t.toString());
        }
        return ready;
    }

    /** TrinketSlotAccess des ersten Ruecken-Rucksacks, oder null. */
    private static Object backAccess(class_1657 player) {
        if (!available())
            return null;
        try {
            // getAttachment is invoked with a null target, so it must be a static method.
            Object attachment = getAttachment.invoke(null, player);
            if (attachment == null)
                return null;
            @SuppressWarnings("unchecked")
            Optional<Object> found = (Optional<Object>) findFirst.invoke(attachment, IS_BACKPACK);
            return found.orElse(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static class_1799 getBack(class_1657 player) {
        Object access = backAccess(player);
        if (access == null)
            return class_1799.field_8037;
        try {
            class_1799 stack = (class_1799) accessGet.invoke(access);
            // A null from the slot is mapped to the empty stack.
            return stack == null ? class_1799.field_8037 : stack;
        } catch (Throwable t) {
            return class_1799.field_8037;
        }
    }

    /**
     * Works only while the back slot already holds a backpack, because backAccess finds that slot
     * through IS_BACKPACK.
     */
    public static boolean setBack(class_1657 player, class_1799 stack) {
        Object access = backAccess(player);
        if (access == null)
            return false;
        try {
            Object result = accessSet.invoke(access, stack);
            // Only a Boolean false counts as failure; a null or non-Boolean result counts as
            // success.
            return !(result instanceof Boolean b) || b;
        } catch (Throwable t) {
            return false;
        }
    }
}
