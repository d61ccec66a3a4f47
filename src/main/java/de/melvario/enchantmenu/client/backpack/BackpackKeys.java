package de.melvario.enchantmenu.client.backpack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import com.mojang.blaze3d.platform.InputConstants;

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
    public static final KeyMapping OPEN = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.enchant_menu.open_backpack", InputConstants.Type.KEYSYM, InputConstants.KEY_B,
            KeyMapping.Category.MISC));
}
