/*
 * Holds one sandbag's settings and runtime counters on the server. The persisted part (owner,
 * chunk radius, attack range, stored XP, breakdown flag, border mode and targets) round-trips
 * through CODEC, whose optional fields fall back to the same defaults createNew uses. The
 * remaining fields are plain counters that start fresh each time a state is built. The radius and
 * range setters clamp their input, addXp saturates instead of wrapping, and targets live in an
 * insertion-ordered set that callers read and mutate directly.
 */
package net.rallevik.punchingbag;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.ChunkPos;

import org.jspecify.annotations.Nullable;

/**
 * The persistent state of one sandbag: owner, configured radius, attack range, stored XP and
 * the set of targeted type ids.
 */
public final class SandbagState {
    /** When the sandbag's border is shown. */
    public enum BorderMode implements StringRepresentable {
        /** Never shown. */
        OFF("off"),
        NEAR("near"),
        /** Always shown. */
        ALWAYS("always");

        /**
         * Saved data stores modes by these name strings, while SandbagSnapshot sends ordinals, so
         * reordering the constants changes the wire value but not the saved form.
         */
        public static final Codec<BorderMode> CODEC = StringRepresentable.fromEnum(BorderMode::values);

        private final String name;

        BorderMode(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        public BorderMode next() {
            // Cycles in declaration order and wraps around: OFF, then NEAR, then ALWAYS, then OFF
            // again.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /**
     * owner_id and owner_name are required, and every other field falls back to the createNew
     * defaults when it is missing. Targets are written as a list in the set's insertion order.
     */
    public static final Codec<SandbagState> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("owner_id").forGetter(s -> s.ownerId),
            Codec.STRING.fieldOf("owner_name").forGetter(s -> s.ownerName),
            Codec.INT.optionalFieldOf("chunk_radius", PunchingBagConfig.DEFAULT_CHUNK_RADIUS).forGetter(s -> s.chunkRadius),
            Codec.DOUBLE.optionalFieldOf("attack_range", 0.0D).forGetter(s -> s.attackRange),
            Codec.INT.optionalFieldOf("stored_xp", 0).forGetter(s -> s.storedXp),
            Codec.BOOL.optionalFieldOf("show_breakdown", true).forGetter(s -> s.showBreakdown),
            BorderMode.CODEC.optionalFieldOf("border", BorderMode.NEAR).forGetter(s -> s.borderMode),
            Identifier.CODEC.listOf().optionalFieldOf("targets", List.of()).forGetter(s -> List.copyOf(s.targets))
    ).apply(i, SandbagState::new));

    private final UUID ownerId;
    private final String ownerName;
    private int chunkRadius;
    private double attackRange;
    private int storedXp;
    private boolean showBreakdown;
    private BorderMode borderMode;
    /**
     * Insertion-ordered and free of duplicates, so repeated ids in a decoded list collapse to one
     * entry.
     */
    private final Set<Identifier> targets = new LinkedHashSet<>();

    /**
     * Stores values as given; only setChunkRadius and setAttackRange clamp, so a radius or range
     * coming from CODEC or createNew is not clamped here.
     */
    private SandbagState(UUID ownerId, String ownerName, int chunkRadius, double attackRange,
                         int storedXp, boolean showBreakdown, BorderMode borderMode,
                         List<Identifier> targets) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.chunkRadius = chunkRadius;
        this.attackRange = attackRange;
        this.storedXp = storedXp;
        this.showBreakdown = showBreakdown;
        this.borderMode = borderMode;
        this.targets.addAll(targets);
    }

    public static SandbagState createNew(UUID ownerId, String ownerName, List<Identifier> defaultTargets) {
        return new SandbagState(ownerId, ownerName, PunchingBagConfig.DEFAULT_CHUNK_RADIUS, 0.0D, 0, true, BorderMode.NEAR, defaultTargets);
    }

    public UUID ownerId() {
        return ownerId;
    }

    public String ownerName() {
        return ownerName;
    }

    public int chunkRadius() {
        return chunkRadius;
    }

    public void setChunkRadius(int chunkRadius) {
        // For example, -3 becomes 0, and a value above the configured maximum becomes that
        // maximum.
        this.chunkRadius = Math.clamp(chunkRadius, 0, PunchingBagConfig.get().maxChunkRadius());
    }

    /** Attack range in blocks, separate from the chunk radius. */
    public double attackRange() {
        return attackRange;
    }

    /** Clamped to between 0 and 3 blocks. */
    public void setAttackRange(double attackRange) {
        this.attackRange = Math.clamp(attackRange, 0.0D, PunchingBagConfig.MAX_ATTACK_RANGE);
    }

    public int storedXp() {
        return storedXp;
    }

    public void addXp(int amount) {
        // Adds as long so the sum cannot wrap: with storedXp at Integer.MAX_VALUE - 10, adding 20
        // stores Integer.MAX_VALUE.
        storedXp = (int) Math.min((long) storedXp + amount, Integer.MAX_VALUE);
    }

    public void removeXp(int amount) {
        // Takes at most what is stored: with 5 stored, removing 8 removes 5, and a negative amount
        // removes 0.
        storedXp -= Math.clamp(amount, 0, storedXp);
    }

    public void clearXp() {
        storedXp = 0;
    }

    public boolean showBreakdown() {
        return showBreakdown;
    }

    public void setShowBreakdown(boolean showBreakdown) {
        this.showBreakdown = showBreakdown;
    }

    public BorderMode borderMode() {
        return borderMode;
    }

    public void setBorderMode(BorderMode borderMode) {
        this.borderMode = borderMode;
    }

    /**
     * Returns the live set, not a copy, so changes made by callers alter this state and what CODEC
     * saves.
     */
    public Set<Identifier> targets() {
        return targets;
    }

    public boolean isTargeted(Identifier typeId) {
        return targets.contains(typeId);
    }

    public void toggleTarget(Identifier typeId) {
        // remove reports whether the id was present, and the id is added only when it was absent,
        // so each call flips membership.
        if (!targets.remove(typeId)) {
            targets.add(typeId);
        }
    }

    public void setTargets(List<Identifier> newTargets) {
        // Replaces the whole set; the order follows newTargets and later duplicates are dropped.
        targets.clear();
        targets.addAll(newTargets);
    }

    // --- Runtime-only fields: not persisted by the codec. -------------

    private int attackTicker;
    private @Nullable ChunkPos ticketPos;
    /**
     * -1 means no ticket has been recorded yet; setTicket sets the position and the radius
     * together.
     */
    private int ticketRadius = -1;
    /**
     * Stays -1 until setLastTargetEntityId is called.
     */
    private int lastTargetEntityId = -1;
    /**
     * Starts at 0, so canTakeXp is true at first.
     */
    private int xpTakeDelay;

    public int attackTicker() {
        return attackTicker;
    }

    /** Saturates at Integer.MAX_VALUE instead of overflowing. */
    public void tickAttackTicker() {
        if (attackTicker < Integer.MAX_VALUE) {
            attackTicker++;
        }
    }

    public void resetAttackTicker() {
        attackTicker = 0;
    }

    public @Nullable ChunkPos ticketPos() {
        return ticketPos;
    }

    public int ticketRadius() {
        return ticketRadius;
    }

    public void setTicket(@Nullable ChunkPos pos, int radius) {
        this.ticketPos = pos;
        this.ticketRadius = radius;
    }

    public int lastTargetEntityId() {
        return lastTargetEntityId;
    }

    public void setLastTargetEntityId(int id) {
        this.lastTargetEntityId = id;
    }

    public void tickXpDelay() {
        // Stops at 0, so the delay never goes negative.
        if (xpTakeDelay > 0) {
            xpTakeDelay--;
        }
    }

    public boolean canTakeXp() {
        return xpTakeDelay == 0;
    }

    public void markTookXp() {
        // After this call, canTakeXp stays false until tickXpDelay has run twice.
        xpTakeDelay = 2;
    }
}
