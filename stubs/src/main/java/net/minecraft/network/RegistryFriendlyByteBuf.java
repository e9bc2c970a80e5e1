// Stand-in for Minecraft's RegistryFriendlyByteBuf (a netty ByteBuf).
package net.minecraft.network;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.buffer.WrappedByteBuf;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf extends WrappedByteBuf {
    public RegistryFriendlyByteBuf() { super(Unpooled.buffer()); }
    public RegistryFriendlyByteBuf(byte[] bytes) { super(Unpooled.wrappedBuffer(bytes)); }
    public byte[] toByteArray() { return ByteBufUtil.getBytes(buf); }
    public RegistryFriendlyByteBuf writeUtf(String s) { return writeUtf(s, Short.MAX_VALUE); }
    public String readUtf() { return readUtf(Short.MAX_VALUE); }

    public RegistryFriendlyByteBuf writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        writeByte(value); return this;
    }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do value |= ((b = readByte()) & 0x7F) << shift; while ((shift += 7) < 35 && b < 0);
        return value;
    }

    public RegistryFriendlyByteBuf writeUtf(String s, int maxLength) {
        // Checks only the char count, whereas Minecraft also rejects a UTF-8 encoding longer than
        // three bytes per allowed character.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too long: " + s.length() + " > " + maxLength);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length).writeBytes(bytes); return this;
    }

    public String readUtf(int maxLength) {
        String s = readCharSequence(readVarInt(), StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
        return s;
    }
}
