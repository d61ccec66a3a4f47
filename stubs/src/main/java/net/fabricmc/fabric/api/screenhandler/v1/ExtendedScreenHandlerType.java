/* Stand-in for Fabric API's ExtendedScreenHandlerType, written to run Enchant Menu here; not the real class. */
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** A menu type whose opening sends data (through the codec) from which the client builds its copy. */
public class ExtendedScreenHandlerType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        this.factory = factory;
        this.codec = codec;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeOpening(RegistryFriendlyByteBuf buf, MenuProvider provider, ServerPlayer player) {
        codec.encode(buf, ((ExtendedScreenHandlerFactory<D>) provider).getScreenOpeningData(player));
    }

    @Override
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        return factory.create(containerId, inventory, codec.decode(buf));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int syncId, Inventory inventory, D data);
    }
}
