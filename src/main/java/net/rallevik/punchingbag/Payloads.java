package net.rallevik.punchingbag;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** The custom packets between server and client. */
public final class Payloads {
    private Payloads() {}

    /**
     * A sandbag's settings: chunk radius, attack range, border mode and the owner's locator color.
     */
    public record SandbagInfo(int sandbagId, int chunkRadius, float attackRange, int borderMode, int color) implements CustomPacketPayload {
        public static final Type<SandbagInfo> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "sandbag_info"));

        /**
         * The field order here is the wire order; both sides must use the same codec.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SandbagInfo> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, SandbagInfo::sandbagId,
                ByteBufCodecs.VAR_INT, SandbagInfo::chunkRadius,
                ByteBufCodecs.FLOAT, SandbagInfo::attackRange,
                ByteBufCodecs.VAR_INT, SandbagInfo::borderMode,
                ByteBufCodecs.INT, SandbagInfo::color,
                SandbagInfo::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * A snapshot of a sandbag's values for an open menu. {@code containerId} identifies the menu it belongs to.
     */
    public record SandbagUpdate(int containerId, SandbagSnapshot snapshot) implements CustomPacketPayload {
        public static final Type<SandbagUpdate> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "sandbag_update"));

        public static final StreamCodec<RegistryFriendlyByteBuf, SandbagUpdate> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT,
                SandbagUpdate::containerId,
                SandbagSnapshot.STREAM_CODEC,
                SandbagUpdate::snapshot,
                SandbagUpdate::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * One hit's floating number above a sandbag: {@code amount} from
     * {@link DamageBreakdown#finalDamage} and, when the breakdown is shown, the
     * {@link DamageBreakdown#parts() contribution factors} (at most 16). {@code color} is the owner's locator
     * color.
     */
    public record SandbagDamage(int sandbagId, int color, float amount, List<Component> parts) implements CustomPacketPayload {
        public static final Type<SandbagDamage> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "sandbag_damage"));

        public static final StreamCodec<RegistryFriendlyByteBuf, SandbagDamage> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT,
                SandbagDamage::sandbagId,
                ByteBufCodecs.INT,
                SandbagDamage::color,
                ByteBufCodecs.FLOAT,
                SandbagDamage::amount,
                ComponentSerialization.TRUSTED_STREAM_CODEC.apply(ByteBufCodecs.list(16)),
                SandbagDamage::parts,
                SandbagDamage::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The actions a player can send for a sandbag's menu. The slider settings use {@code value},
     * {@link #SHOW_BREAKDOWN} uses {@code amount}, and the target actions use {@code target}.
     */
    public enum Action {
        /**
         * Actions travel as ordinals, so reordering or inserting constants changes what a sent
         * number means on the other side.
         */
        CHUNK_RADIUS,
        ATTACK_RANGE,
        BORDER_MODE,
        SHOW_BREAKDOWN,
        TOGGLE_TARGET,
        ALL_TARGETS,
        TAKE_XP;

        /**
         * Cached because values() returns a new array on every call.
         */
        private static final Action[] VALUES = values();

        /** Unknown ordinals fall back to {@link #SHOW_BREAKDOWN}. */
        static Action byOrdinal(int ordinal) {
            // Negative or too-large ordinals never throw; they act as SHOW_BREAKDOWN.
            return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : SHOW_BREAKDOWN;
        }
    }

    /**
     * One player→server action sent from an open sandbag menu; {@code action} is an {@link Action} ordinal.
     */
    public record SandbagAction(int containerId, int action, float value, int amount, Optional<Identifier> target)
            implements CustomPacketPayload {
        public static final Type<SandbagAction> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "sandbag_action"));

        /**
         * Every field is always encoded, even those the action ignores, as 0 or an empty target.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SandbagAction> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT,
                SandbagAction::containerId,
                ByteBufCodecs.VAR_INT,
                SandbagAction::action,
                ByteBufCodecs.FLOAT,
                SandbagAction::value,
                ByteBufCodecs.VAR_INT,
                SandbagAction::amount,
                ByteBufCodecs.optional(Identifier.STREAM_CODEC),
                SandbagAction::target,
                SandbagAction::new);

        /** An action carrying {@code value}; {@code amount} and {@code target} are unused. */
        public static SandbagAction of(int containerId, Action action, float value) {
            return new SandbagAction(containerId, action.ordinal(), value, 0, Optional.empty());
        }

        /** An action carrying {@code amount}; {@code value} and {@code target} are unused. */
        public static SandbagAction ofAmount(int containerId, Action action, int amount) {
            return new SandbagAction(containerId, action.ordinal(), 0.0F, amount, Optional.empty());
        }

        /** An action carrying {@code target}; {@code value} and {@code amount} are unused. */
        public static SandbagAction of(int containerId, Action action, Identifier target) {
            return new SandbagAction(containerId, action.ordinal(), 0.0F, 0, Optional.of(target));
        }

        public Action asAction() {
            return Action.byOrdinal(action);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
