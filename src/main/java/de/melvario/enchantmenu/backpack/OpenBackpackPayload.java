package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.EnchantMenu;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client asks to open a backpack – server decides which one that is. */
public final class OpenBackpackPayload implements class_8710 {
    /**
     * The packet carries no data. The codec is built from INSTANCE, so every decoded packet is
     * this same object.
     */
    public static final OpenBackpackPayload INSTANCE = new OpenBackpackPayload();

    public static final class_8710.class_9154<OpenBackpackPayload> TYPE =
            new class_8710.class_9154<>(EnchantMenu.id("open_backpack"));

    public static final class_9139<class_9129, OpenBackpackPayload> CODEC =
            class_9139.method_56431(INSTANCE);

    private OpenBackpackPayload() {
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
