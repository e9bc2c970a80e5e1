/*
 * Exposes the private server level of a ChunkMap, so other mixins can read it by casting the chunk
 * map to this interface.
 */
package net.rallevik.punchingbag.mixin;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChunkMap.class)
public interface ChunkMapAccessor {
    @Accessor("level")
    ServerLevel mabo_punchingbag$level();
}
