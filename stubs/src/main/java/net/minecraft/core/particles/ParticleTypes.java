// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType POOF = new SimpleParticleType(Identifier.withDefaultNamespace("poof"));
    public static final SimpleParticleType DAMAGE_INDICATOR = new SimpleParticleType(Identifier.withDefaultNamespace("damage_indicator"));
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType(Identifier.withDefaultNamespace("sweep_attack"));

    private ParticleTypes() {}
}
