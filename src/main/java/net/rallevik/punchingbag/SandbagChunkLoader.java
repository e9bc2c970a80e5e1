package net.rallevik.punchingbag;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkLevel;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import org.jspecify.annotations.Nullable;

/**
 * Holds anchored sandbags' chunks loaded, with one pool per world.
 *
 * Tickets are counted here and persisted to a file: that is what lets an
 * anchor cross restarts, and what keeps two bags that share a chunk from
 * losing it when either is released.
 */
public final class SandbagChunkLoader {

    /**
     * add and remove pass this same instance, so each removal matches the ticket that add placed.
     */
    public static final TicketType TICKET = new TicketType(0L, 14);

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic element types, so Gson reads the lists back as Anchor
     * records and not as plain maps.
     */
    private static final Type FILE_TYPE = new TypeToken<Map<String, List<Anchor>>>() {
    }.getType();
    private static final String FILE_NAME = "mabo_punchingbag-anchors.json";

    /** dimension → anchor → how many bags hold it. */
    private static final Map<ResourceKey<Level>, Map<Anchor, Integer>> APPLIED = new HashMap<>();

    /**
     * The anchors read from disk when the world loaded, counted apart from
     * {@link #APPLIED}: an anchor that a bag claims within the timeout is kept,
     * only the unclaimed are dropped.
     */
    private static final Map<ResourceKey<Level>, Map<Anchor, Integer>> BOOTSTRAP = new HashMap<>();
    private static final int BOOTSTRAP_TIMEOUT_TICKS = 600; // 30 s
    /**
     * Set by onServerStopping and cleared only by onServerStarted, so it stays true after a stop
     * until the next start.
     */
    private static boolean stopping;

    private static @Nullable MinecraftServer server;
    private static int ticksSinceStart;

    private SandbagChunkLoader() {
    }

    /**
     * Used as a map key. Record equality covers x, z and radius, so two bags in the same chunk
     * with different radii hold separate tickets.
     */
    private record Anchor(int x, int z, int radius) {
        ChunkPos pos() {
            return new ChunkPos(x, z);
        }
    }

    public static void register() {
        Registry.register(BuiltInRegistries.TICKET_TYPE, Identifier.fromNamespaceAndPath(PunchingBagMod.MOD_ID, "sandbag"), TICKET);
    }

    public static void onServerStarted(MinecraftServer started) {
        server = started;
        stopping = false;
        ticksSinceStart = 0;
        // Both maps are cleared because they are static and can still hold entries when a new
        // server starts in the same process.
        APPLIED.clear();
        BOOTSTRAP.clear();
        Map<String, List<Anchor>> saved = read(started);
        for (Map.Entry<String, List<Anchor>> entry : saved.entrySet()) {
            // Keys that do not parse as an identifier are skipped rather than failing the whole
            // load.
            Identifier dimension = Identifier.tryParse(entry.getKey());
            if (dimension == null) {
                continue;
            }
            ServerLevel level = started.getLevel(ResourceKey.create(Registries.DIMENSION, dimension));
            if (level == null) {
                // The saved dimension no longer exists.
                PunchingBagMod.LOG.warn("[PunchingBag] 次元 {} が見つからないのでチャンク読み込みを飛ばす", dimension);
                continue;
            }
            for (Anchor anchor : entry.getValue()) {
                // Each saved entry is counted both as live, so its ticket goes on now, and as
                // bootstrap. A duplicate entry raises both counts by one.
                add(level, anchor);
                count(BOOTSTRAP, level, anchor, 1);
            }
        }
    }

    /**
     * Once the timeout has passed, drops the anchors read from disk that no
     * bag has claimed.
     */
    public static void tick(MinecraftServer ticking) {
        // The tick counter only advances while bootstrap anchors are pending, and it stops once
        // they are all handed over.
        if (BOOTSTRAP.isEmpty()) {
            return;
        }
        // Pre-increment, so the drop runs on the 600th counted tick.
        if (++ticksSinceStart < BOOTSTRAP_TIMEOUT_TICKS) {
            return;
        }
        int dropped = 0;
        for (Map.Entry<ResourceKey<Level>, Map<Anchor, Integer>> world : BOOTSTRAP.entrySet()) {
            ServerLevel level = ticking.getLevel(world.getKey());
            if (level == null) {
                continue;
            }
            for (Map.Entry<Anchor, Integer> stale : world.getValue().entrySet()) {
                // APPLIED took one count per saved entry, so each unclaimed entry gives back
                // exactly one.
                for (int i = 0; i < stale.getValue(); i++) {
                    remove(level, stale.getKey());
                    dropped++;
                }
            }
        }
        // Cleared even for dimensions whose level is gone. Their anchors are forgotten without a
        // ticket removal, and the drop never runs twice.
        BOOTSTRAP.clear();
        if (dropped > 0) {
            PunchingBagMod.LOG.info("[PunchingBag] 持ち主の居ないチャンク読み込みを {} 件やめた", dropped);
            save(); // drop them from the file too
        }
    }

    /** From here on, releases and saves are skipped so the anchor file stays as it was. */
    public static void onServerStopping() {
        stopping = true;
    }

    public static void onServerStopped() {
        APPLIED.clear();
        BOOTSTRAP.clear();
        server = null;
    }

    /** Moves the bag's ticket to its current chunk and radius. */
    public static void refresh(ServerLevel level, Mannequin bag) {
        SandbagState state = SandbagAccess.stateOf(bag);
        if (state == null) {
            return;
        }
        ChunkPos chunk = bag.chunkPosition();
        int radius = state.chunkRadius();
        ChunkPos applied = state.ticketPos();
        int appliedRadius = state.ticketRadius();
        // Nothing changes when the bag is still in the ticketed chunk with the same radius. An
        // unset ticketPos never equals a chunk.
        if (chunk.equals(applied) && radius == appliedRadius) {
            return;
        }
        // A radius of -1 marks "no ticket held".
        if (applied != null && appliedRadius >= 0) {
            remove(level, new Anchor(applied.x(), applied.z(), appliedRadius));
        }
        // A radius of zero or less means the bag holds no ticket after this call.
        if (radius > 0) {
            Anchor anchor = new Anchor(chunk.x(), chunk.z(), radius);
            add(level, anchor);
            // Adding before handing over keeps the live count above zero. The ticket for a claimed
            // anchor is therefore never dropped and re-added.
            handOver(level, anchor);
            state.setTicket(chunk, radius);
        } else {
            state.setTicket(null, -1);
        }
        save();
    }

    public static void release(ServerLevel level, Mannequin bag) {
        if (stopping) {
            return; // the anchor file is left as it is during shutdown
        }
        SandbagState state = SandbagAccess.stateOf(bag);
        if (state == null) {
            return;
        }
        ChunkPos applied = state.ticketPos();
        if (applied == null || state.ticketRadius() < 0) {
            return;
        }
        remove(level, new Anchor(applied.x(), applied.z(), state.ticketRadius()));
        state.setTicket(null, -1);
        save();
    }

    /**
     * A bag claiming an anchor that was read from disk takes it over, so it
     * is counted only as live and does not expire with the bootstrap ones.
     */
    private static void handOver(ServerLevel level, Anchor anchor) {
        if (count(BOOTSTRAP, level, anchor, -1)) {
            remove(level, anchor); // the live count takes it from here
        }
    }

    /** Applies a signed change to one level's counter; returns false if it would go below zero. */
    private static boolean count(Map<ResourceKey<Level>, Map<Anchor, Integer>> target, ServerLevel level, Anchor anchor, int delta) {
        // This may leave an empty inner map behind. BOOTSTRAP then counts as pending until tick's
        // timeout clears it.
        Map<Anchor, Integer> counts = target.computeIfAbsent(level.dimension(), k -> new HashMap<>());
        int next = counts.getOrDefault(anchor, 0) + delta;
        // A refused decrement leaves the map untouched, and the false return tells handOver that
        // no bootstrap share existed.
        if (next < 0) {
            return false;
        }
        // Zero counts are removed, so the maps only ever hold positive counts.
        if (next == 0) {
            counts.remove(anchor);
        } else {
            counts.put(anchor, next);
        }
        return true;
    }

    private static void add(ServerLevel level, Anchor anchor) {
        Map<Anchor, Integer> counts = APPLIED.computeIfAbsent(level.dimension(), k -> new HashMap<>());
        int count = counts.getOrDefault(anchor, 0);
        counts.put(anchor, count + 1);
        // Only the first holder places the ticket. Later holders only raise the count.
        if (count == 0) {
            level.getChunkSource().addTicketWithRadius(TICKET, anchor.pos(), ticketRadius(anchor.radius()));
        }
    }

    private static void remove(ServerLevel level, Anchor anchor) {
        Map<Anchor, Integer> counts = APPLIED.get(level.dimension());
        if (counts == null) {
            return;
        }
        int count = counts.getOrDefault(anchor, 0);
        // This also covers an anchor that was never counted: the ticket removal is still issued.
        if (count <= 1) {
            counts.remove(anchor);
            level.getChunkSource().removeTicketWithRadius(TICKET, anchor.pos(), ticketRadius(anchor.radius()));
        } else {
            counts.put(anchor, count - 1);
        }
    }

    /** Converts an anchor radius into the ticket radius, offset by the FULL and ENTITY_TICKING levels. */
    private static int ticketRadius(int anchorRadius) {
        int ticking = ChunkLevel.byStatus(FullChunkStatus.ENTITY_TICKING);
        int full = ChunkLevel.byStatus(FullChunkStatus.FULL);
        return anchorRadius + full - ticking;
    }

    private static Path fileOf(MinecraftServer server) {
        // The file sits in the world folder, beside the level data file.
        return server.getWorldPath(LevelResource.LEVEL_DATA_FILE).getParent().resolve(FILE_NAME);
    }

    /** A missing or unreadable file starts with no anchors. */
    private static Map<String, List<Anchor>> read(MinecraftServer server) {
        Path file = fileOf(server);
        if (!Files.exists(file)) {
            return Map.of();
        }
        try {
            String json = Files.readString(file, StandardCharsets.UTF_8);
            Map<String, List<Anchor>> read = GSON.fromJson(json, FILE_TYPE);
            // Gson returns null for an empty file. The Map.of() fallbacks are immutable, but
            // callers only iterate them.
            return read == null ? Map.of() : read;
        } catch (IOException | RuntimeException e) {
            PunchingBagMod.LOG.warn("[PunchingBag] {} を読めなかった。チャンク読み込みは無しで始める", file, e);
            return Map.of();
        }
    }

    private static void save() {
        MinecraftServer current = server;
        // With no server, or while stopping, the file is not touched.
        if (current == null || stopping) {
            return;
        }
        Map<String, List<Anchor>> out = new HashMap<>();
        for (Map.Entry<ResourceKey<Level>, Map<Anchor, Integer>> world : APPLIED.entrySet()) {
            List<Anchor> anchors = new ArrayList<>();
            for (Map.Entry<Anchor, Integer> counted : world.getValue().entrySet()) {
                for (int i = 0; i < counted.getValue(); i++) {
                    anchors.add(counted.getKey()); // one entry per bag, so the loader can count
                }
            }
            // Dimensions without anchors are left out of the file.
            if (!anchors.isEmpty()) {
                out.put(world.getKey().identifier().toString(), anchors);
            }
        }
        Path file = fileOf(current);
        try {
            if (out.isEmpty()) {
                // An empty state deletes the file instead of writing an empty object, so the next
                // start sees a missing file.
                Files.deleteIfExists(file);
            } else {
                Files.writeString(file, GSON.toJson(out, FILE_TYPE), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            PunchingBagMod.LOG.warn("[PunchingBag] {} を書けなかった", file, e);
        }
    }
}
