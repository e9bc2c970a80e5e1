// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry (plain replacement for the tests' host).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface PayloadTypeRegistry<B> {
    <T extends CustomPacketPayload> PayloadTypeRegistry<B> register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec);

    static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() { return Impl.CLIENTBOUND; }

    static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() { return Impl.SERVERBOUND; }

    /** Host: encodes with the registered codec and decodes a copy, as a connection does. */
    static CustomPacketPayload transfer(PayloadTypeRegistry<RegistryFriendlyByteBuf> registry, CustomPacketPayload payload) {
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = ((Impl<RegistryFriendlyByteBuf>) registry).codec(payload.type());
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        codec.encode(out, payload);
        return codec.decode(new RegistryFriendlyByteBuf(out.toByteArray()));
    }

    final class Impl<B> implements PayloadTypeRegistry<B> {
        static final Impl<RegistryFriendlyByteBuf> CLIENTBOUND = new Impl<>();
        static final Impl<RegistryFriendlyByteBuf> SERVERBOUND = new Impl<>();
        private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super B, ?>> codecs = new HashMap<>();

        @Override
        public <T extends CustomPacketPayload> PayloadTypeRegistry<B> register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
            codecs.put(type, codec);
            return this;
        }

        @SuppressWarnings("unchecked")
        StreamCodec<B, CustomPacketPayload> codec(CustomPacketPayload.Type<?> type) {
            StreamCodec<? super B, ?> codec = codecs.get(type);
            if (codec == null) throw new IllegalArgumentException("Payload type " + type + " is not registered");
            return (StreamCodec<B, CustomPacketPayload>) codec;
        }
    }
}
