/* Stand-in for Minecraft's DataComponents, written to run Enchant Menu here; not the real class. */
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * Both types get only a save codec, so by DataComponentType's rule they are sent as codec
     * JSON; Minecraft's types also have stream codecs.
     */
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = register("custom_model_data",
            DataComponentType.<CustomModelData>builder().persistent(CustomModelData.CODEC).build());
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments",
            DataComponentType.<ItemEnchantments>builder().persistent(ItemEnchantments.CODEC).build());

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
