// Stand-in for Fabric API's net.fabricmc.fabric.api.menu.v1.ExtendedMenuType (plain replacement for the tests' host).
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        super((id, inventory) -> { throw new UnsupportedOperationException("Use createFromData for an extended menu type"); });
        this.factory = factory;
        this.codec = codec;
    }

    public StreamCodec<? super RegistryFriendlyByteBuf, D> streamCodec() { return codec; }

    public T createFromData(int containerId, Inventory inventory, D data) {
        return factory.create(containerId, inventory, data);
    }

    /** Host: the opening data as the server writes it. */
    @SuppressWarnings("unchecked")
    public byte[] encodeData(Object data) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, (D) data);
        return buf.toByteArray();
    }

    /** Host: the client menu from the written opening data. */
    public T createFromBytes(int containerId, Inventory inventory, byte[] data) {
        return createFromData(containerId, inventory, codec.decode(new RegistryFriendlyByteBuf(data)));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int containerId, Inventory inventory, D data);
    }
}
