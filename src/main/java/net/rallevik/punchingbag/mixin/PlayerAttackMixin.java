package net.rallevik.punchingbag.mixin;

import net.rallevik.punchingbag.AttackContext;
import net.rallevik.punchingbag.SandbagAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures a player's attack on a sandbag.
 *
 * At the start of {@code attack} the attack's context is recorded for the sandbag so the damage
 * handler can take it; it is cleared again when {@code attack} returns.
 */
@Mixin(Player.class)
public abstract class PlayerAttackMixin {
    @Inject(method = "attack", at = @At("HEAD"))
    private void mabo_punchingbag$captureAttack(Entity target, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        // Context is recorded only for sandbag targets, and only on the server.
        if (SandbagAccess.isSandbag(target) && self.level() instanceof ServerLevel level) {
            AttackContext.begin(AttackContext.capture(level, self, target), target);
        }
    }

    /**
     * Cleared on every return, even when nothing was begun, so no context outlives the attack
     * call.
     */
    @Inject(method = "attack", at = @At("RETURN"))
    private void mabo_punchingbag$endAttack(Entity target, CallbackInfo ci) {
        AttackContext.clear();
    }
}
