package net.rallevik.punchingbag;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ARGB;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.TeamColor;

/**
 * One color for a sandbag owner, shared by every surface that color-codes that owner.
 */
public final class LocatorColor {
    /** A dark gray used in place of the black team color. */
    private static final int BLACK_TEAM_REPLACEMENT = 0xFF303030;

    private LocatorColor() {}

    /**
     * The team color of {@code ownerName} if their team has one, otherwise a stable tone hashed from the
     * owner's UUID at brightness 0.9.
     */
    public static int of(ServerLevel level, UUID ownerId, String ownerName) {
        // The team is looked up by owner name, while the fallback tone uses the UUID.
        PlayerTeam team = level.getScoreboard().getPlayersTeam(ownerName);
        if (team != null) {
            Optional<TeamColor> entry = team.getColor();
            if (entry.isPresent()) {
                TeamColor color = entry.get();
                // Alpha is forced to 255 for team colors too.
                return ARGB.color(255, color == TeamColor.BLACK ? BLACK_TEAM_REPLACEMENT : color.rgb());
            }
        }

        // Any hash works: the alpha byte is replaced by 255 and brightness is fixed at 0.9, so the
        // same UUID always gives the same tone.
        return ARGB.setBrightness(ARGB.color(255, ownerId.hashCode()), 0.9F);
    }

    /** {@code argb} stripped of its alpha byte, leaving the 0xRRGGBB triple. */
    public static int rgbOnly(int argb) {
        return argb & 0xFFFFFF;
    }
}
