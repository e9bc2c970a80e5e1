// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public interface ParticleTypes {
    SimpleParticleType POOF = type("poof");
    SimpleParticleType DAMAGE_INDICATOR = type("damage_indicator");
    SimpleParticleType SWEEP_ATTACK = type("sweep_attack");
    private static SimpleParticleType type(String name) { return new SimpleParticleType(Identifier.withDefaultNamespace(name)); }
}
