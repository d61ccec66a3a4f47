/* Stand-in for Minecraft's ResultContainer, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.RecipeHolder;

/** The one-slot crafting output. */
public class ResultContainer extends SimpleContainer {
    public ResultContainer() {
        super(1);
    }

    /** Whether the player may use the recipe; the stand-in has no recipe book limits, so always. */
    public boolean setRecipeUsed(ServerPlayer player, RecipeHolder<?> recipe) {
        return true;
    }
}
