/* Stand-in for Minecraft's ItemStack, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;

@SuppressWarnings("unchecked")
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final Codec<ItemStack> CODEC = codec(false);
    /** Also refuses a count above the item's stack size. */
    public static final Codec<ItemStack> STRICT_CODEC = codec(true);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        ByteBufCodecs.VAR_INT.encode(buf, nonEmpty(stack).count);
        Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
        Map<DataComponentType<?>, Object> sent = new LinkedHashMap<>(stack.components);
        sent.keySet().removeIf(type -> type.streamCodec() == null && type.codec() == null);
        ByteBufCodecs.VAR_INT.encode(buf, sent.size());
        sent.forEach((type, value) -> {
            Identifier.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
            if (type.streamCodec() != null) ((StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buf, value);
            else ByteBufCodecs.STRING_UTF8.encode(buf, ((Codec<Object>) type.codec()).encode(value).toString());
        });
    }, buf -> {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        ItemStack stack = nonEmpty(new ItemStack(item(Identifier.STREAM_CODEC.decode(buf)), count));
        for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
            DataComponentType<?> type = componentType(Identifier.STREAM_CODEC.decode(buf));
            stack.components.put(type, type.streamCodec() != null ? type.streamCodec().decode(buf)
                    : type.codec().decode(JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buf))));
        }
        return stack;
    });
    private static final Identifier AIR = Identifier.withDefaultNamespace("air");

    static {
        DataComponents.ENCHANTMENTS.codec(); // registers the vanilla component types
    }

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item.air || count <= 0;
    }

    /** minecraft:air when empty. */
    public Item getItem() {
        return isEmpty() ? BuiltInRegistries.ITEM.getValue(AIR) : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to amount off this stack and returns them as a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() ? EMPTY : transmuteCopy(item, count);
    }

    /** Another item with this stack's components. */
    public ItemStack transmuteCopy(ItemLike other, int count) {
        ItemStack copy = new ItemStack(other, count);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Takes the item's default size and ignores any max stack size component set on the stack,
     * which Minecraft's own method reads first.
     */
    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    /**
     * Reads only components set on this stack, so an item's default components give null here,
     * unlike Minecraft, where a stack falls back to its item's defaults.
     */
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    /** Sets (or with null removes) a component and returns the previous value. */
    public <T> T set(DataComponentType<T> type, T value) {
        if (isEmpty()) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** Whether the world's features allow the item; every stand-in item needs just the vanilla one. */
    public boolean isItemEnabled(FeatureFlagSet enabled) {
        return FeatureFlagSet.VANILLA.isSubsetOf(enabled);
    }

    /**
     * Always the item's translated name in this stub, whereas Minecraft first uses a custom name
     * component set on the stack.
     */
    public Component getHoverName() {
        return getItem() == null ? Component.translatable("item.minecraft.air") : getItem().getName(this);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components);
    }

    private static ItemStack nonEmpty(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        return stack;
    }

    private static Codec<ItemStack> codec(boolean strict) {
        return Codec.of(stack -> {
            JsonObject json = new JsonObject(), components = new JsonObject();
            json.addProperty("id", BuiltInRegistries.ITEM.getKey(nonEmpty(stack).item).toString());
            if (stack.count != 1) json.addProperty("count", stack.count);
            stack.components.forEach((type, value) -> {
                if (type.codec() != null) components.add(type.toString(), ((Codec<Object>) type.codec()).encode(value));
            });
            if (!components.isEmpty()) json.add("components", components);
            return json;
        }, json -> {
            JsonObject o = json.getAsJsonObject();
            ItemStack stack = nonEmpty(new ItemStack(item(Identifier.CODEC.decode(o.get("id"))), o.has("count") ? Codec.intRange(1, 99).decode(o.get("count")) : 1));
            if (strict && stack.count > stack.getMaxStackSize())
                throw new IllegalArgumentException("Item stack with count " + stack.count + " above the maximum of " + stack.getMaxStackSize());
            if (o.has("components")) o.getAsJsonObject("components").entrySet().forEach(e -> {
                DataComponentType<?> type = componentType(Identifier.parse(e.getKey()));
                if (type.codec() == null) throw new IllegalArgumentException("Component not saved: " + e.getKey());
                stack.components.put(type, type.codec().decode(e.getValue()));
            });
            return stack;
        });
    }

    private static Item item(Identifier id) {
        Item item = BuiltInRegistries.ITEM.getValue(id);
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }

    private static DataComponentType<?> componentType(Identifier id) {
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
        if (type == null) throw new IllegalArgumentException("Unknown component type " + id);
        return type;
    }
}
