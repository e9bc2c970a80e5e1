// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam (a named team with an optional colour).
package net.minecraft.world.scores;

import java.util.Optional;

public class PlayerTeam {
    private final String name;
    private TeamColor color;

    public PlayerTeam(String name) { this.name = name; }

    public String getName() { return name; }
    public Optional<TeamColor> getColor() { return Optional.ofNullable(color); }
    public void setColor(TeamColor color) { this.color = color; }
}
