// Stand-in for Minecraft's UUIDUtil (the UUID codec in string form).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.UUID;

public interface UUIDUtil {
    Codec<UUID> CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
}
