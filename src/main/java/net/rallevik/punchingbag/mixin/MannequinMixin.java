/*
 * Gives each mannequin an optional sandbag state that the SandbagAccess getter and setter read and
 * replace. The state is saved and loaded with the mannequin's own entity data. At the end of every
 * aiStep, a mannequin that has a state and sits on a server level passes itself and that state to
 * SandbagTicker. A null state writes no save data and skips the tick.
 */
package net.rallevik.punchingbag.mixin;

import net.rallevik.punchingbag.SandbagAccess;
import net.rallevik.punchingbag.SandbagState;
import net.rallevik.punchingbag.SandbagTicker;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets a mannequin carry optional sandbag state.
 */
@Mixin(Mannequin.class)
public abstract class MannequinMixin implements SandbagAccess {
    /**
     * Null leaves the mannequin without sandbag behaviour in the save and tick hooks below.
     */
    @Unique private @Nullable SandbagState mabo_punchingbag$state;

    @Override
    public @Nullable SandbagState mabo_punchingbag$state() {
        return this.mabo_punchingbag$state;
    }

    @Override
    public void mabo_punchingbag$setState(@Nullable SandbagState state) {
        this.mabo_punchingbag$state = state;
    }

    // Persisted with the mannequin itself.
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mabo_punchingbag$save(ValueOutput output, CallbackInfo ci) {
        // Skipping the store on null keeps a plain mannequin's save data free of the extra key.
        if (this.mabo_punchingbag$state != null) {
            output.store("mabo_punchingbag_sandbag", SandbagState.CODEC, this.mabo_punchingbag$state);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mabo_punchingbag$load(ValueInput input, CallbackInfo ci) {
        // A missing key gives null, so loading data saved without a state clears any state held
        // before.
        this.mabo_punchingbag$state = input.read("mabo_punchingbag_sandbag", SandbagState.CODEC).orElse(null);
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void mabo_punchingbag$tick(CallbackInfo ci) {
        // Read once into a local, so the null check and the tick call use the same reference.
        SandbagState state = this.mabo_punchingbag$state;
        if (state == null) {
            return;
        }
        Mannequin self = (Mannequin) (Object) this;
        // Client-side levels skip the tick, since SandbagTicker takes a ServerLevel.
        if (!(self.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        SandbagTicker.tick(serverLevel, self, state);
    }
}
