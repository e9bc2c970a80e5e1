// Stand-in for Minecraft's Scoreboard.
package net.minecraft.world.scores;

import java.util.*;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>(), teamsByPlayer = new HashMap<>();

    /**
     * Reusing a name returns the existing team here; Minecraft throws IllegalArgumentException.
     */
    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, n -> new PlayerTeam()); }
    public boolean addPlayerToTeam(String player, PlayerTeam team) { teamsByPlayer.put(player, team); return true; }
    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}
