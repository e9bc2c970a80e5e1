/*
 * Carries the sandbag's owner, radius and range limits, stored XP, display options and target ids
 * from server to client as one immutable record. On the server, of reads these from a SandbagState
 * plus config limits and a color. STREAM_CODEC writes and reads the fields in one fixed order,
 * which write and read must keep in step.
 */
package net.rallevik.punchingbag;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

/**
 * Everything the sandbag screen needs, serialized on the server and sent to the client.
 */
public record SandbagSnapshot(
        int entityId,
        String ownerName,
        int color,
        int chunkRadius,
        int maxChunkRadius,
        float attackRange,
        float maxAttackRange,
        int storedXp,
        boolean showBreakdown,
        int borderMode,
        List<Identifier> targets) {
    public static final StreamCodec<RegistryFriendlyByteBuf, SandbagSnapshot> STREAM_CODEC =
            StreamCodec.of(SandbagSnapshot::write, SandbagSnapshot::read);

    /**
     * read clamps the incoming target count to this value, so an oversized count cannot allocate a
     * huge array and a negative count yields an empty list.
     */
    private static final int MAX_TARGETS = 4096;

    public static SandbagSnapshot of(int entityId, ServerLevel level, SandbagState state) {
        // Doubles are narrowed to float for the wire and the border mode travels as its ordinal.
        // The targets are copied, so later changes to the state's set do not alter the snapshot.
        return new SandbagSnapshot(
                entityId,
                state.ownerName(),
                LocatorColor.of(level, state.ownerId(), state.ownerName()),
                state.chunkRadius(),
                PunchingBagConfig.get().maxChunkRadius(),
                (float) state.attackRange(),
                (float) PunchingBagConfig.MAX_ATTACK_RANGE,
                state.storedXp(),
                state.showBreakdown(),
                state.borderMode().ordinal(),
                List.copyOf(state.targets()));
    }

    public SandbagState.BorderMode border() {
        SandbagState.BorderMode[] modes = SandbagState.BorderMode.values();
        // Clamps an out-of-range ordinal to the nearest mode instead of throwing: with three
        // modes, 5 gives ALWAYS and -1 gives OFF.
        return modes[Math.clamp(borderMode, 0, modes.length - 1)];
    }

    private static void write(RegistryFriendlyByteBuf buffer, SandbagSnapshot snapshot) {
        buffer.writeVarInt(snapshot.entityId);
        // The owner name is limited to 64 characters, and read uses the same limit.
        buffer.writeUtf(snapshot.ownerName, 64);
        buffer.writeInt(snapshot.color);
        buffer.writeVarInt(snapshot.chunkRadius);
        buffer.writeVarInt(snapshot.maxChunkRadius);
        buffer.writeFloat(snapshot.attackRange);
        buffer.writeFloat(snapshot.maxAttackRange);
        buffer.writeVarInt(snapshot.storedXp);
        buffer.writeBoolean(snapshot.showBreakdown);
        buffer.writeVarInt(snapshot.borderMode);
        // The count is written before the ids so that read knows how many to decode.
        buffer.writeVarInt(snapshot.targets.size());
        for (Identifier id : snapshot.targets) {
            Identifier.STREAM_CODEC.encode(buffer, id);
        }
    }

    private static SandbagSnapshot read(RegistryFriendlyByteBuf buffer) {
        int entityId = buffer.readVarInt();
        String ownerName = buffer.readUtf(64);
        int color = buffer.readInt();
        int chunkRadius = buffer.readVarInt();
        int maxChunkRadius = buffer.readVarInt();
        float attackRange = buffer.readFloat();
        float maxAttackRange = buffer.readFloat();
        int storedXp = buffer.readVarInt();
        boolean showBreakdown = buffer.readBoolean();
        int borderMode = buffer.readVarInt();
        int count = Math.clamp(buffer.readVarInt(), 0, MAX_TARGETS);
        Identifier[] targets = new Identifier[count];
        for (int i = 0; i < count; i++) {
            targets[i] = Identifier.STREAM_CODEC.decode(buffer);
        }
        return new SandbagSnapshot(entityId, ownerName, color, chunkRadius, maxChunkRadius,
                attackRange, maxAttackRange, storedXp, showBreakdown, borderMode, List.of(targets));
    }
}
