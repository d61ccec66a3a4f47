/* Stand-in for Fabric API's ExtendedScreenHandlerFactory, written to run Enchant Menu here; not the real class. */
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public interface ExtendedScreenHandlerFactory<D> extends MenuProvider {
    /** The data the client needs to build its copy of the menu. */
    D getScreenOpeningData(ServerPlayer player);
}
