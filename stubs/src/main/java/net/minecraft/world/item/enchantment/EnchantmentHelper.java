/* Stand-in for Minecraft's EnchantmentHelper, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return getEnchantmentsForCrafting(stack).getLevel(enchantment);
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    /** Edits the stack's enchantments; an empty result removes the component. */
    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> change) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack));
        change.accept(mutable);
        ItemEnchantments result = mutable.toImmutable();
        stack.set(DataComponents.ENCHANTMENTS, result.isEmpty() ? null : result);
        return result;
    }

    /** Adds the "minecraft:damage" effects of the stack's enchantments whose target requirement the target meets. */
    public static float modifyDamage(ServerLevel level, ItemStack tool, Entity target, DamageSource source, float damage) {
        for (ItemEnchantments.Entry e : getEnchantmentsForCrafting(tool).entrySet())
            for (Enchantment.DamageEffect effect : e.getKey().value().damageEffects())
                if (effect.targetType().map(type -> isType(target, type)).orElse(true)) damage += effect.amount(e.getIntValue());
        return damage;
    }

    /** An entity type id, or "#" and an entity type tag; types not in BuiltInRegistries.ENTITY_TYPE match neither. */
    private static boolean isType(Entity target, String type) {
        return BuiltInRegistries.ENTITY_TYPE.getResourceKey(target.getType()).map(key -> type.startsWith("#")
                ? BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(target.getType()).is(TagKey.create(Registries.ENTITY_TYPE, Identifier.parse(type.substring(1))))
                : key.identifier().equals(Identifier.parse(type))).orElse(false);
    }

    /** The stand-in reads no post-attack effects from enchantment data (only "minecraft:damage"), so there is nothing to run. */
    public static void doPostAttackEffectsWithItemSource(ServerLevel level, Entity target, DamageSource source, ItemStack stack) {
    }
}
