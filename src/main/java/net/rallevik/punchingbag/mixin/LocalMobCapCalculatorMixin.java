package net.rallevik.punchingbag.mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.rallevik.punchingbag.SandbagTracker;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LocalMobCapCalculator;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives each sandbag its own local mob cap.
 *
 * Every mob added near a sandbag is counted per category against that sandbag. A chunk near
 * sandbags may spawn as long as at least one of them is still under the category's per-chunk
 * cap; chunks near no sandbag keep the vanilla check.
 */
@Mixin(LocalMobCapCalculator.class)
public abstract class LocalMobCapCalculatorMixin {
    @Shadow
    @Final
    private ChunkMap chunkMap;

    /**
     * Keyed by mannequin instance. Counts accumulate for as long as this calculator exists.
     */
    @Unique
    private final Map<Mannequin, Object2IntMap<MobCategory>> mabo_punchingbag$counts = new HashMap<>();

    @Unique
    private List<Mannequin> mabo_punchingbag$anchorsNear(ChunkPos pos) {
        // The cast reaches ChunkMap's private level through ChunkMapAccessor.
        return SandbagTracker.anchorsOf(((ChunkMapAccessor) this.chunkMap).mabo_punchingbag$level(), pos);
    }

    @Inject(method = "addMob", at = @At("TAIL"))
    private void mabo_punchingbag$countTowardSandbags(ChunkPos pos, MobCategory category, CallbackInfo ci) {
        // A mob near several sandbags counts once against each of them.
        for (Mannequin mannequin : this.mabo_punchingbag$anchorsNear(pos)) {
            this.mabo_punchingbag$counts
                    .computeIfAbsent(mannequin, key -> new Object2IntOpenHashMap<>(MobCategory.values().length))
                    .mergeInt(category, 1, Integer::sum);
        }
    }

    // Allows the spawn as soon as one nearby sandbag has room; otherwise the vanilla check decides.
    @Inject(method = "canSpawn", at = @At("HEAD"), cancellable = true)
    private void mabo_punchingbag$sandbagHasRoom(MobCategory category, ChunkPos pos, CallbackInfoReturnable<Boolean> cir) {
        for (Mannequin mannequin : this.mabo_punchingbag$anchorsNear(pos)) {
            Object2IntMap<MobCategory> counts = this.mabo_punchingbag$counts.get(mannequin);
            // A sandbag with no entry has counted nothing yet and so has room. With a per-chunk
            // cap of N, the Nth mob counted near a sandbag closes it for that category.
            if (counts == null || counts.getInt(category) < category.getMaxInstancesPerChunk()) {
                cir.setReturnValue(true);
                // If no sandbag has room, the return value stays unset and the vanilla check
                // decides, which may still allow the spawn.
                return;
            }
        }
    }
}
