package de.melvario.enchantmenu.client.backpack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** Client-side keybinding for opening the backpack. */
@Environment(EnvType.CLIENT)
public final class BackpackKeys {
    /**
     * Holder only, never instantiated; OPEN is registered once, when the class initialises.
     */
    private BackpackKeys() {}

    /** Touch the fields so they are initialised (and registered) at client init. */
    public static void init() {}

    /** Opens the backpack (default key: B). */
    public static final class_304 OPEN = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.enchant_menu.open_backpack", class_3675.class_307.field_1668, 66,
            class_304.class_11900.field_62556));
}
