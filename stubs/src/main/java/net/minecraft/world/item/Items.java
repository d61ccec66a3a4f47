/* Stand-in for Minecraft's Items, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla items the mod and its tests use; their item tags are data files. */
public final class Items {
    public static final Item AIR = register("air", Item::new, 64);
    /**
     * The swords, axes, boots and bow here carry no durability, attack or armour data, unlike
     * vanilla, where those come as default components of the item.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, 1);
    public static final Item DIAMOND_AXE = register("diamond_axe", Item::new, 1);
    public static final Item IRON_AXE = register("iron_axe", Item::new, 1);
    public static final Item BOW = register("bow", BowItem::new, 1);
    public static final Item ARROW = register("arrow", ArrowItem::new, 64);
    public static final Item SNOWBALL = register("snowball", SnowballItem::new, 16);
    public static final Item TRIDENT = register("trident", TridentItem::new, 1);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", Item::new, 1);
    public static final Item RAW_IRON = register("raw_iron", Item::new, 64);
    public static final Item IRON_INGOT = register("iron_ingot", Item::new, 64);
    public static final Item COAL = register("coal", Item::new, 64);
    public static final Item BUCKET = register("bucket", Item::new, 16);
    public static final Item LAVA_BUCKET = register("lava_bucket", p -> new Item(p.craftRemainder(BUCKET)), 1);
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new, 64);
    public static final Item STICK = register("stick", Item::new, 64);
    public static final Item DIAMOND = register("diamond", Item::new, 64);

    private static Item register(String name, Function<Item.Properties, Item> factory, int maxStackSize) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key).stacksTo(maxStackSize)));
    }
}
