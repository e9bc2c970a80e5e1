// Stand-in for Minecraft's net.minecraft.world.entity.decoration.Mannequin (plain replacement for the tests' host).
package net.minecraft.world.entity.decoration;

import com.mojang.serialization.Codec;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Mannequin extends LivingEntity {
    private ResolvableProfile profile;
    private boolean immovable;
    private Component description;

    public Mannequin(EntityType<Mannequin> type, Level level) { super(type, level); }

    public ResolvableProfile getProfile() { return profile; }
    public void setProfile(ResolvableProfile profile) { this.profile = profile; }
    public boolean isImmovable() { return immovable; }
    public void setImmovable(boolean immovable) { this.immovable = immovable; }
    public Component getDescription() { return description; }
    public void setDescription(Component description) { this.description = description; }

    @Override
    protected boolean isImmobile() { return immovable; }

    @Override
    public void aiStep() { super.aiStep(); }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        if (profile != null) out.store("profile", ResolvableProfile.CODEC, profile);
        out.store("immovable", Codec.BOOL, immovable);
        if (description != null) out.store("description", ComponentSerialization.CODEC, description);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        profile = in.read("profile", ResolvableProfile.CODEC).orElse(null);
        immovable = in.read("immovable", Codec.BOOL).orElse(false);
        description = in.read("description", ComponentSerialization.CODEC).orElse(null);
    }
}
