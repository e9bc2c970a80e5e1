package net.rallevik.punchingbag.mixin;

import net.rallevik.punchingbag.SandbagTracker;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A sandbag counts as a nearby player for natural spawning.
 *
 * Any chunk a sandbag anchors answers "yes" to {@code anyPlayerCloseEnoughForSpawning}, so the
 * natural spawner runs there even when no player is close.
 */
@Mixin(ChunkMap.class)
public abstract class ChunkMapMixin {
    /**
     * This mixin is applied to ChunkMap itself, so the level is shadowed directly instead of going
     * through ChunkMapAccessor.
     */
    @Shadow
    @Final
    private ServerLevel level;

    // Anchored chunks are reported as close enough; every other chunk keeps the vanilla answer.
    @Inject(method = "anyPlayerCloseEnoughForSpawning", at = @At("HEAD"), cancellable = true)
    private void mabo_punchingbag$sandbagCounts(ChunkPos pos, CallbackInfoReturnable<Boolean> cir) {
        // If no sandbag anchors the chunk, the return value is left unset and the vanilla distance
        // check runs as usual.
        if (SandbagTracker.anchorsChunk(this.level, pos)) {
            cir.setReturnValue(true);
        }
    }
}
