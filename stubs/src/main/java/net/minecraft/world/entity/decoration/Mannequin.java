// Stand-in for Minecraft's Mannequin.
package net.minecraft.world.entity.decoration;

import com.mojang.serialization.Codec;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;

public class Mannequin extends LivingEntity {
    private ResolvableProfile profile;
    private boolean immovable;
    private Component description;

    public Mannequin(EntityType<Mannequin> type, Level level) { super(type, level); }

    public ResolvableProfile getProfile() { return profile; }
    public void setProfile(ResolvableProfile profile) { this.profile = profile; }
    public void setImmovable(boolean immovable) { this.immovable = immovable; }
    public boolean getImmovable() { return immovable; }
    public Component getDescription() { return description; }
    public void setDescription(Component description) { this.description = description; }
    @Override public void aiStep() { super.aiStep(); } // declared here for MannequinMixin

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
