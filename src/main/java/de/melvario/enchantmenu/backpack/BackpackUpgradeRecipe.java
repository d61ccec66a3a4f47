package de.melvario.enchantmenu.backpack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_3955;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

public record BackpackUpgradeRecipe(
        String group,
        class_7710 category,
        class_1856 input,
        class_1856 material,
        class_1799 result
) implements class_3955 {
    /**
     * A missing group decodes as an empty string, and a missing or unreadable category falls back
     * to field_40250, so older recipe files still load.
     */
    public static final MapCodec<BackpackUpgradeRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.STRING.optionalFieldOf("group", "").forGetter(BackpackUpgradeRecipe::group),
                    class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40250).forGetter(BackpackUpgradeRecipe::method_45441),
                    class_1856.field_46096.fieldOf("input").forGetter(BackpackUpgradeRecipe::input),
                    class_1856.field_46096.fieldOf("material").forGetter(BackpackUpgradeRecipe::material),
                    class_1799.field_51397.fieldOf("result").forGetter(BackpackUpgradeRecipe::result)
            ).apply(instance, BackpackUpgradeRecipe::new)
    );

    /**
     * The five fields are sent in the order the constructor takes them. Reordering one side
     * without the other breaks both network decoding and construction.
     */
    public static final class_9139<class_9129, BackpackUpgradeRecipe> STREAM_CODEC = class_9139.method_56906(
            class_9135.field_48554, BackpackUpgradeRecipe::group,
            class_7710.field_48353, BackpackUpgradeRecipe::method_45441,
            class_1856.field_48355, BackpackUpgradeRecipe::input,
            class_1856.field_48355, BackpackUpgradeRecipe::material,
            class_1799.field_48349, BackpackUpgradeRecipe::result,
            BackpackUpgradeRecipe::new
    );

    public static final class_1865<BackpackUpgradeRecipe> SERIALIZER = new class_1865<>() {
        @Override public MapCodec<BackpackUpgradeRecipe> method_53736() { return CODEC; }
        @Override public class_9139<class_9129, BackpackUpgradeRecipe> method_56104() { return STREAM_CODEC; }
    };

    /** Exactly two non-empty stacks: one input stack and one upgrade material. */
    public boolean matches(class_9694 craft, class_1937 level) {
        // Exactly two non-empty stacks are required, so a lone input or any third item fails here
        // before the loop runs.
        if (craft.method_59990() != 2) return false;
        boolean hasInput = false, hasMaterial = false;
        for (int i = 0; i < craft.method_59983(); i++) {
            class_1799 stack = craft.method_59984(i);
            if (stack.method_7960()) continue;
            // Each stack fills input before material. A stack matching both ingredients is counted
            // as input, so which slot holds what can change the outcome.
            if (!hasInput && input.method_8093(stack)) hasInput = true;
            else if (!hasMaterial && material.method_8093(stack)) hasMaterial = true;
            else return false;
        }
        // With only two non-empty stacks, both flags being set means exactly one of each.
        return hasInput && hasMaterial;
    }

    @Override
    public boolean method_8115(class_9694 craft, class_1937 level) {
        return matches(craft, level);
    }

    @Override
    public class_1799 method_8116(class_9694 craft, class_7225.class_7874 registries) {
        return assemble(craft, registries);
    }

    /** Copies the input stack's components onto the result item. */
    public class_1799 assemble(class_9694 craft, class_7225.class_7874 registries) {
        // The first slot matching input is used; material is not checked again here.
        for (int i = 0; i < craft.method_59983(); i++) {
            class_1799 stack = craft.method_59984(i);
            if (input.method_8093(stack)) {
                // The count comes from the recipe result, not from the input stack.
                return stack.method_56701(result.method_7909(), result.method_7947());
            }
        }
        // Reached only when no slot matches input, for example if called without a successful
        // match.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_8113(int width, int height) {
        // The recipe has no shape, so any grid with two slots fits: 1x2 passes, 1x1 fails.
        return width * height >= 2;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        return result;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        return class_2371.method_10212(class_1856.field_9017, input, material);
    }

    @Override
    public String method_8112() {
        return group;
    }

    @Override
    public class_7710 method_45441() {
        return category;
    }

    @Override
    public class_1865<?> method_8119() {
        return SERIALIZER;
    }
}
