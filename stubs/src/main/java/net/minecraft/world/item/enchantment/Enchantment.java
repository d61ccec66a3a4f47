/* Stand-in for Minecraft's Enchantment, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Of the "effects" in data/<ns>/enchantment/*.json only "minecraft:damage" is read. */
public record Enchantment(Component description, EnchantmentDefinition definition, List<DamageEffect> damageEffects) {
    /** A string, {"translate": key} or {"text": text}; written as its plain text. */
    private static final Codec<Component> TEXT = Codec.of(c -> new JsonPrimitive(c.getString()), json -> !json.isJsonObject()
            ? Component.literal(Codec.STRING.decode(json)) : json.getAsJsonObject().has("translate")
            ? Component.translatable(Codec.STRING.decode(json.getAsJsonObject().get("translate")))
            : Component.literal(Codec.STRING.decode(json.getAsJsonObject().get("text"))));
    /**
     * Unlike Minecraft, no exclusive_set field is read, so this stub keeps no set of enchantments
     * that may not be combined with this one.
     */
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            TEXT.fieldOf("description").forGetter(Enchantment::description),
            EnchantmentDefinition.MAP_CODEC.forGetter(Enchantment::definition),
            DamageEffect.CODEC.listOf().optionalFieldOf("minecraft:damage", List.of()).codec().optionalFieldOf("effects", List.of()).forGetter(Enchantment::damageEffects)
    ).apply(i, Enchantment::new));

    public int getMaxLevel() {
        return definition.maxLevel();
    }

    public boolean canEnchant(ItemStack stack) {
        return !stack.isEmpty() && definition.supportedItems().contains(BuiltInRegistries.ITEM.wrapAsHolder(stack.getItem()));
    }

    public record Cost(int base, int perLevelAboveFirst) {
        public static final Codec<Cost> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("base").forGetter(Cost::base),
                Codec.INT.fieldOf("per_level_above_first").forGetter(Cost::perLevelAboveFirst)
        ).apply(i, Cost::new));
    }

    /**
     * Unlike Minecraft, primary_items is not read, and slots stay unchecked strings rather than
     * parsed equipment slot groups.
     */
    public record EnchantmentDefinition(HolderSet<Item> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost,
                                        int anvilCost, List<String> slots) {
        public static final MapCodec<EnchantmentDefinition> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                HolderSet.codec(BuiltInRegistries.ITEM).fieldOf("supported_items").forGetter(EnchantmentDefinition::supportedItems),
                Codec.intRange(1, 1024).fieldOf("weight").forGetter(EnchantmentDefinition::weight),
                Codec.intRange(1, 255).fieldOf("max_level").forGetter(EnchantmentDefinition::maxLevel),
                Cost.CODEC.fieldOf("min_cost").forGetter(EnchantmentDefinition::minCost),
                Cost.CODEC.fieldOf("max_cost").forGetter(EnchantmentDefinition::maxCost),
                Codec.intRange(0, Integer.MAX_VALUE).fieldOf("anvil_cost").forGetter(EnchantmentDefinition::anvilCost),
                Codec.STRING.listOf().fieldOf("slots").forGetter(EnchantmentDefinition::slots)
        ).apply(i, EnchantmentDefinition::new));
    }

    public record DamageEffect(float base, float perLevelAboveFirst, Optional<String> targetType) {
        /**
         * Minecraft accepts any value effect, level-based value and loot condition here; this stub
         * reads only an add effect with a constant or linear value, gated at most by an
         * entity_properties check on the entity's type, and throws on anything else.
         */
        public static final Codec<DamageEffect> CODEC = Codec.of(e -> {
            throw new UnsupportedOperationException("Enchantment effects are only read");
        }, json -> {
            JsonObject effect = json.getAsJsonObject().getAsJsonObject("effect"), req = json.getAsJsonObject().getAsJsonObject("requirements");
            require(effect, "type", "minecraft:add");
            if (req != null) {
                require(req, "condition", "minecraft:entity_properties");
                require(req, "entity", "this");
            }
            Optional<String> target = req == null ? Optional.empty() : Optional.of(Codec.STRING.decode(req.getAsJsonObject("predicate").get("type")));
            JsonElement value = effect.get("value");
            if (!value.isJsonObject()) return new DamageEffect(Codec.FLOAT.decode(value), 0, target);
            require(value.getAsJsonObject(), "type", "minecraft:linear");
            return new DamageEffect(Codec.FLOAT.decode(value.getAsJsonObject().get("base")),
                    Codec.FLOAT.decode(value.getAsJsonObject().get("per_level_above_first")), target);
        });

        private static void require(JsonObject json, String key, String expected) {
            if (!json.has(key) || !json.get(key).getAsString().equals(expected))
                throw new IllegalArgumentException("Unsupported " + key + " " + json.get(key) + ", only " + expected);
        }

        public float amount(int level) {
            return base + perLevelAboveFirst * (level - 1);
        }
    }
}
