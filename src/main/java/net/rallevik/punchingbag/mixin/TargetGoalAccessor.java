package net.rallevik.punchingbag.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Reads a target goal's mob and follow distance.
 */
@Mixin(TargetGoal.class)
public interface TargetGoalAccessor {
    /**
     * Exposes the goal's mob so the fallback can search from its level and position.
     */
    @Accessor("mob")
    Mob mabo_punchingbag$mob();

    // Invokes the goal's own follow-distance lookup rather than reading a field.
    @Invoker("getFollowDistance")
    double mabo_punchingbag$getFollowDistance();
}
