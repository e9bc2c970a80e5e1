/*
 * Turns clicks, drags and scrolls into SandbagAction packets for the open menu's container id, and
 * draws the controls' values from the snapshot field, which changes after construction only in
 * onSnapshotUpdated. A slider, toggle or target cell therefore shows a new value only once the
 * server's answer has reached the menu. The mouse handlers hit-test with the same layout constants
 * the draw methods paint with, so a layout change must touch both. Switching pages also tells the
 * menu whether its equipment slots are visible.
 */
package net.rallevik.punchingbag.client.screen;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.rallevik.punchingbag.Payloads;
import net.rallevik.punchingbag.Payloads.Action;
import net.rallevik.punchingbag.Payloads.SandbagAction;
import net.rallevik.punchingbag.SandbagMenu;
import net.rallevik.punchingbag.SandbagSnapshot;
import net.rallevik.punchingbag.Sandbags;
import net.rallevik.punchingbag.Text;
import net.rallevik.punchingbag.Xp;

/**
 * The sandbag's screen: a sidebar with three pages (bag, range, targets) beside the content, and the
 * player's inventory below. Every control sends a {@link Payloads.SandbagAction}; the server answers
 * with a new snapshot ({@link #onSnapshotUpdated()}).
 */
public class SandbagScreen extends AbstractContainerScreen<SandbagMenu> {
    /**
     * Declaration order matters: tabY places each tab by its ordinal, and the draw and click loops
     * walk values() in this order.
     */
    private enum Page { BAG, RANGE, TARGETS }

    private static final int SIDEBAR = 90;
    private static final int CONTENT_X = 100;
    private static final int CONTENT_RIGHT = SandbagMenu.WIDTH - 10;
    private static final int TAB_Y = 28;
    private static final int TAB_HEIGHT = 18;
    private static final int BUTTON_Y = 100;
    /**
     * Step between the three XP buttons; with BUTTON_WIDTH 50 it leaves a 6-pixel gap, which
     * mouseClicked treats as no button.
     */
    private static final int BUTTON_PITCH = 56;
    private static final int BUTTON_WIDTH = 50;
    /**
     * RADIUS_Y and RANGE_Y also serve as the values of dragging, so they must stay distinct and
     * nonzero.
     */
    private static final int RADIUS_Y = 44;
    private static final int RANGE_Y = 74;
    private static final int BORDER_Y = 96;
    private static final int BREAKDOWN_Y = 120;
    private static final int GRID_Y = 46;
    private static final int CELL = 20;
    private static final int COLUMNS = 8;
    private static final int ROWS = 4;

    private SandbagSnapshot snapshot;
    private Page page = Page.BAG;
    /**
     * First visible grid row; mouseScrolled keeps it in 0..rows-ROWS, and showPage does not reset
     * it.
     */
    private int scrollRow;
    /** The slider being dragged: RADIUS_Y or RANGE_Y, 0 for none. */
    private int dragging;

    public SandbagScreen(SandbagMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.snapshot = menu.snapshot();
        this.imageWidth = SandbagMenu.WIDTH;
        this.imageHeight = SandbagMenu.HEIGHT;
    }

    /** The server sent a new snapshot: the controls show its values. */
    public void onSnapshotUpdated() {
        this.snapshot = menu.snapshot();
    }

    private void showPage(Page shown) {
        page = shown;
        // Equipment slots belong to the bag page only, so the menu is told to show them there and
        // nowhere else.
        menu.setEquipmentVisible(shown == Page.BAG);
    }

    private void send(SandbagAction action) {
        ClientPlayNetworking.send(action);
    }

    // region drawing

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = leftPos;
        int y = topPos;
        // Painted in order, each over the last: window, sidebar, title, tabs, page, separator,
        // slot wells, then the parent's slot items.
        Ui.roundedRect(graphics, x, y, x + imageWidth, y + imageHeight, 6, Ui.WINDOW, Ui.WINDOW_EDGE);
        graphics.fill(x + 1, y + 1, x + SIDEBAR, y + imageHeight - 1, Ui.SIDEBAR);
        graphics.text(font, title, x + 8, y + 10, ARGB.opaque(snapshot.color()), false);
        Page[] pages = Page.values();
        for (int i = 0; i < pages.length; i++) {
            int tabY = y + tabY(pages[i]);
            Ui.button(graphics, font, pageName(pages[i]), x + 6, tabY, x + SIDEBAR - 6, tabY + TAB_HEIGHT,
                    pages[i] == page ? Ui.CARD_RAISED : Ui.CARD, pages[i] == page ? Ui.LABEL : Ui.LABEL_DIM, 1.0F);
        }
        switch (page) {
            case BAG -> drawBag(graphics, x, y);
            case RANGE -> drawRange(graphics, x, y);
            case TARGETS -> drawTargets(graphics, x, y);
        }
        Ui.separator(graphics, x + CONTENT_X, x + CONTENT_RIGHT, y + SandbagMenu.INVENTORY_Y - 6, 1.0F);
        // The container screen draws only the slots' items: the wells under them are ours.
        for (Slot slot : menu.slots) {
            if (slot.isActive()) {
                // An 18-pixel square, one pixel larger on each side than the 16-pixel item at
                // slot.x, slot.y.
                graphics.fill(x + slot.x - 1, y + slot.y - 1, x + slot.x + 17, y + slot.y + 17, Ui.SLOT_WELL);
            }
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void drawBag(GuiGraphicsExtractor graphics, int x, int y) {
        Ui.groupHeader(graphics, font, Text.tr("screen.mabo_punchingbag.equipment", "Equipment"), x + CONTENT_X, y + 34, 1.0F);
        int xp = snapshot.storedXp();
        Ui.groupHeader(graphics, font, Text.tr("screen.mabo_punchingbag.stored_xp", "Stored XP: %s (level %s)",
                xp, Xp.levelOf(xp)), x + CONTENT_X, y + 80, 1.0F);
        // Indexes match the amounts array in mouseClicked: one level, ten levels, all stored XP.
        // Only the look dims when nothing is stored.
        String[] labels = {"+1", "+10", "All"};
        for (int i = 0; i < labels.length; i++) {
            int x0 = x + CONTENT_X + i * BUTTON_PITCH;
            Ui.button(graphics, font, Component.literal(labels[i]), x0, y + BUTTON_Y, x0 + BUTTON_WIDTH, y + BUTTON_Y + 16,
                    xp > 0 ? Ui.CARD_RAISED : Ui.CARD, xp > 0 ? Ui.LABEL : Ui.LABEL_FAINT, 1.0F);
        }
    }

    private void drawRange(GuiGraphicsExtractor graphics, int x, int y) {
        int accent = snapshot.color();
        Ui.groupHeader(graphics, font, Text.tr("screen.mabo_punchingbag.chunk_radius", "Chunk radius: %s",
                snapshot.chunkRadius()), x + CONTENT_X, y + RADIUS_Y - 12, 1.0F);
        // The knob sits at radius over maximum, clamped by fraction; e.g. radius 3 of maximum 8
        // sits at 0.375 of the track.
        Ui.slider(graphics, x + CONTENT_X, y + RADIUS_Y, x + CONTENT_RIGHT,
                fraction(snapshot.chunkRadius(), snapshot.maxChunkRadius()), accent, dragging == RADIUS_Y ? 1.0F : 0.0F, 1.0F);
        Ui.groupHeader(graphics, font, Text.tr("screen.mabo_punchingbag.attack_range", "Attack range: %s",
                String.format("%.1f", snapshot.attackRange())), x + CONTENT_X, y + RANGE_Y - 12, 1.0F);
        Ui.slider(graphics, x + CONTENT_X, y + RANGE_Y, x + CONTENT_RIGHT,
                fraction(snapshot.attackRange(), snapshot.maxAttackRange()), accent, dragging == RANGE_Y ? 1.0F : 0.0F, 1.0F);
        Ui.button(graphics, font, Text.tr("screen.mabo_punchingbag.border", "Border: %s", snapshot.border().getSerializedName()),
                x + CONTENT_X, y + BORDER_Y, x + CONTENT_RIGHT, y + BORDER_Y + 16, Ui.CARD_RAISED, Ui.LABEL, 1.0F);
        Ui.groupHeader(graphics, font, Text.tr("screen.mabo_punchingbag.breakdown", "Damage breakdown"),
                x + CONTENT_X, y + BREAKDOWN_Y + 2, 1.0F);
        Ui.toggle(graphics, x + CONTENT_RIGHT - 22, y + BREAKDOWN_Y, snapshot.showBreakdown() ? 1.0F : 0.0F, accent, 1.0F);
    }

    private void drawTargets(GuiGraphicsExtractor graphics, int x, int y) {
        Ui.button(graphics, font, Text.tr("screen.mabo_punchingbag.all", "All"), x + CONTENT_X, y + TAB_Y - 4,
                x + CONTENT_X + BUTTON_WIDTH, y + TAB_Y + 10, Ui.CARD_RAISED, Ui.LABEL, 1.0F);
        Ui.button(graphics, font, Text.tr("screen.mabo_punchingbag.none", "None"), x + CONTENT_X + BUTTON_PITCH, y + TAB_Y - 4,
                x + CONTENT_X + BUTTON_PITCH + BUTTON_WIDTH, y + TAB_Y + 10, Ui.CARD_RAISED, Ui.LABEL, 1.0F);
        List<Identifier> types = Sandbags.targetTypes();
        // Only the visible slice is drawn, from scrollRow·8 up to (scrollRow+4)·8 or the list's
        // end; e.g. 30 types with scrollRow 1 draw indices 8..29 as screen rows 0..2.
        for (int i = scrollRow * COLUMNS; i < Math.min(types.size(), (scrollRow + ROWS) * COLUMNS); i++) {
            int cellX = x + CONTENT_X + (i % COLUMNS) * CELL;
            int cellY = y + GRID_Y + (i / COLUMNS - scrollRow) * CELL;
            Identifier id = types.get(i);
            boolean marked = snapshot.targets().contains(id);
            graphics.fill(cellX, cellY, cellX + CELL - 2, cellY + CELL - 2, marked ? ARGB.opaque(snapshot.color()) : Ui.SLOT_WELL);
            // preview(id) is passed as a supplier, so an entity is created only when MobFaces
            // calls it; a null face leaves the cell plain.
            MobFaces.Face face = MobFaces.of(id, () -> preview(id));
            if (face != null) {
                MobFaces.draw(graphics, face, cellX + 1, cellY + 1, CELL - 4);
            }
        }
    }

    /**
     * Creates an entity of the type for MobFaces to draw, not added to the level; null without a
     * client level, or when creation gives nothing or a non-living entity.
     */
    private LivingEntity preview(Identifier id) {
        var type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        return type != null && minecraft.level != null
                && type.create(minecraft.level, EntitySpawnReason.LOAD) instanceof LivingEntity living ? living : null;
    }

    private static Component pageName(Page page) {
        return switch (page) {
            case BAG -> Text.tr("screen.mabo_punchingbag.page.bag", "Bag");
            case RANGE -> Text.tr("screen.mabo_punchingbag.page.range", "Range");
            case TARGETS -> Text.tr("screen.mabo_punchingbag.page.targets", "Targets");
        };
    }

    /**
     * Tabs stack 22 pixels apart (18 high plus a 4-pixel gap): BAG at 28, RANGE at 50, TARGETS at
     * 72.
     */
    private static int tabY(Page page) {
        return TAB_Y + page.ordinal() * (TAB_HEIGHT + 4);
    }

    private static float fraction(float value, float max) {
        // A max of zero or less gives 0 instead of dividing by it; otherwise e.g. 7.5 of 5.0
        // clamps to 1.
        return max > 0 ? Mth.clamp(value / max, 0.0F, 1.0F) : 0.0F;
    }

    // endregion
    // region input

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX - leftPos;
        int my = (int) mouseY - topPos;
        int id = menu.containerId;
        for (Page each : Page.values()) {
            if (within(mx, my, 6, tabY(each), SIDEBAR - 6, tabY(each) + TAB_HEIGHT)) {
                showPage(each);
                return true;
            }
        }
        if (page == Page.BAG && within(mx, my, CONTENT_X, BUTTON_Y, CONTENT_X + 2 * BUTTON_PITCH + BUTTON_WIDTH, BUTTON_Y + 16)) {
            // Amounts count from the player's current level, so +1 asks for the points between
            // that level and the next, not for one point.
            int level = minecraft.player != null ? Xp.levelOf(minecraft.player.totalExperience) : 0;
            int[] amounts = {Xp.pointsForLevel(level + 1) - Xp.pointsForLevel(level),
                    Xp.pointsForLevel(level + 10) - Xp.pointsForLevel(level), snapshot.storedXp()};
            // E.g. mx 170: offset 70 gives index 1 and remainder 14 < 50, so +10; mx 155 gives
            // remainder 55, in the gap, and falls through.
            int index = (mx - CONTENT_X) / BUTTON_PITCH;
            if ((mx - CONTENT_X) % BUTTON_PITCH < BUTTON_WIDTH) {
                send(SandbagAction.ofAmount(id, Action.TAKE_XP, amounts[index]));
                return true;
            }
        }
        if (page == Page.RANGE) {
            // The grab box runs from 4 pixels left of the track to 4 right of it, and from 4 above
            // its y to 12 below; grabbing also sends the value at once.
            if (within(mx, my, CONTENT_X - 4, RADIUS_Y - 4, CONTENT_RIGHT + 4, RADIUS_Y + 12)) {
                dragging = RADIUS_Y;
                return slide(mx);
            }
            if (within(mx, my, CONTENT_X - 4, RANGE_Y - 4, CONTENT_RIGHT + 4, RANGE_Y + 12)) {
                dragging = RANGE_Y;
                return slide(mx);
            }
            if (within(mx, my, CONTENT_X, BORDER_Y, CONTENT_RIGHT, BORDER_Y + 16)) {
                // Sends the ordinal of the mode after the shown one, so both sides must order that
                // enum the same way.
                send(SandbagAction.of(id, Action.BORDER_MODE, snapshot.border().next().ordinal()));
                return true;
            }
            if (within(mx, my, CONTENT_RIGHT - 22, BREAKDOWN_Y, CONTENT_RIGHT, BREAKDOWN_Y + 12)) {
                // The new value comes from the snapshot, so repeated clicks before the server
                // answers all send the same one.
                send(SandbagAction.ofAmount(id, Action.SHOW_BREAKDOWN, snapshot.showBreakdown() ? 0 : 1));
                return true;
            }
        }
        if (page == Page.TARGETS) {
            if (within(mx, my, CONTENT_X, TAB_Y - 4, CONTENT_X + BUTTON_PITCH + BUTTON_WIDTH, TAB_Y + 10)) {
                // One box covers both buttons and the gap, split at 153: e.g. mx 152 sends 1
                // (All), mx 153 sends 0 (None).
                send(SandbagAction.of(id, Action.ALL_TARGETS, mx < CONTENT_X + (BUTTON_PITCH + BUTTON_WIDTH) / 2 ? 1.0F : 0.0F));
                return true;
            }
            if (within(mx, my, CONTENT_X, GRID_Y, CONTENT_X + COLUMNS * CELL, GRID_Y + ROWS * CELL)) {
                // Visible row plus scrollRow, times 8, plus column; e.g. my 86, mx 145, scrollRow
                // 2 give (40/20+2)·8 + 45/20 = 34.
                int index = ((my - GRID_Y) / CELL + scrollRow) * COLUMNS + (mx - CONTENT_X) / CELL;
                List<Identifier> types = Sandbags.targetTypes();
                // A cell past the list's end sends nothing, and the click goes on to the parent.
                if (index < types.size()) {
                    send(SandbagAction.of(id, Action.TOGGLE_TARGET, types.get(index)));
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Each drag event while a slider is held sends a new value; dragging picks the slider.
        return dragging != 0 && slide((int) mouseX - leftPos);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        dragging = 0;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (page != Page.TARGETS) {
            return false;
        }
        // Row count rounded up: 30 types make 4 rows, 33 make 5.
        int rows = (Sandbags.targetTypes().size() + COLUMNS - 1) / COLUMNS;
        // Scrolling up (positive scrollY) moves back one row; with 33 types the range is 0..1, and
        // with 30 no scrolling is possible.
        scrollRow = Math.clamp(scrollRow - (int) Math.signum(scrollY), 0, Math.max(0, rows - ROWS));
        return true;
    }

    /** Sends the dragged slider's value at mouse x (relative to the window). */
    private boolean slide(int mx) {
        // Position along the track, from 0 at CONTENT_X to 1 at CONTENT_RIGHT, clamped so dragging
        // past either end pins the value.
        float at = Mth.clamp((float) (mx - CONTENT_X) / (CONTENT_RIGHT - CONTENT_X), 0.0F, 1.0F);
        if (dragging == RADIUS_Y) {
            // Whole chunks: 0.375 of maximum 8 gives 3.
            send(SandbagAction.of(menu.containerId, Action.CHUNK_RADIUS, Math.round(at * snapshot.maxChunkRadius())));
        } else {
            // Rounded to tenths: 0.42 of maximum 6.0 gives 25.2, rounded to 25, sent as 2.5.
            send(SandbagAction.of(menu.containerId, Action.ATTACK_RANGE, Math.round(at * snapshot.maxAttackRange() * 10) / 10.0F));
        }
        return true;
    }

    /**
     * Half-open on the right and bottom: a box from 100 to 150 takes x 100..149.
     */
    private static boolean within(int x, int y, int x0, int y0, int x1, int y1) {
        return x >= x0 && x < x1 && y >= y0 && y < y1;
    }

    // endregion
}
