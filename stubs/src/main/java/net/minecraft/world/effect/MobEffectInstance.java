// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (an active effect on an entity).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect at an amplifier for a number of ticks (-1: infinite). */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getAmplifier() { return amplifier; }
    public int getDuration() { return duration; }
    public boolean tick() { return duration == -1 || --duration > 0; }
}
