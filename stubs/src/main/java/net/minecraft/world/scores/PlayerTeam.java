// Stand-in for Minecraft's PlayerTeam.
package net.minecraft.world.scores;

import java.util.Optional;

public class PlayerTeam {
    private TeamColor color;

    public Optional<TeamColor> getColor() { return Optional.ofNullable(color); }
    public void setColor(TeamColor color) { this.color = color; }
}
