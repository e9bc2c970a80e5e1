// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface PayloadTypeRegistry<B> {
    Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    PayloadTypeRegistry<RegistryFriendlyByteBuf> PLAY = new PayloadTypeRegistry<>() {
        public <T extends CustomPacketPayload> PayloadTypeRegistry<RegistryFriendlyByteBuf> register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            // A second codec for the same type replaces the first here; Fabric API rejects
            // duplicates.
            CODECS.put(type, codec);
            return this;
        }
    };
    <T extends CustomPacketPayload> PayloadTypeRegistry<B> register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec);
    /**
     * Both directions share one registry here; Fabric API keeps them separate.
     */
    static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() { return PLAY; }
    static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() { return PLAY; }
    // Host: encodes with the registered codec and decodes a copy, as a connection does.
    @SuppressWarnings("unchecked")
    static CustomPacketPayload transfer(CustomPacketPayload payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) CODECS.get(payload.type());
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        codec.encode(out, payload);
        return codec.decode(new RegistryFriendlyByteBuf(out.toByteArray()));
    }
}
