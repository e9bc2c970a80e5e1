/*
 * Builds the sandbag container menu, which lets a player edit a mannequin's six equipment slots
 * alongside their own 36 inventory slots. On the server, open hands a Provider to the player. The
 * Provider wraps the mannequin in MannequinEquipment, so slot reads and writes land directly on
 * the mannequin's equipment, and it builds one SandbagSnapshot for the client and another for the
 * server menu. On the client the same slot layout is built over a detached SimpleContainer, so
 * slot indices line up on both sides. quickMoveStack and moveIntoEquipment route shift-clicks by
 * slot index, and EquipmentSlotView enforces what each equipment slot accepts.
 */
package net.rallevik.punchingbag;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

import org.jspecify.annotations.Nullable;

/**
 * The sandbag's menu: six equipment slots for the mannequin (head through offhand) plus the
 * player's own inventory and hotbar. Shift-clicking moves an item into the first free
 * equipment slot that accepts it.
 *
 * <p>On the server it is opened through {@link #open}, which also sends a {@link SandbagSnapshot}
 * to the client. On the client the mannequin and state are null.</p>
 */
public class SandbagMenu extends AbstractContainerMenu {
    /** Pixel size of the sandbag screen. */
    public static final int WIDTH = 276;
    public static final int HEIGHT = 234;

    /**
     * The order fixes the slot mapping: menu slot i and MannequinEquipment index i both refer to
     * EQUIPMENT[i], so reordering this array moves items between equipment slots.
     */
    public static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    public static final int EQUIPMENT_SLOTS = EQUIPMENT.length;
    /**
     * Equipment slots sit in one row starting here, EQUIPMENT_PITCH pixels apart, giving x = 114,
     * 138, 162, 186, 210 and 234 for head through offhand.
     */
    public static final int EQUIPMENT_X = 114;
    public static final int EQUIPMENT_Y = 50;
    public static final int EQUIPMENT_PITCH = 24;
    /**
     * The player inventory is a 9-wide grid of 18-pixel cells: the three main rows start at
     * INVENTORY_Y and the hotbar sits on its own at HOTBAR_Y.
     */
    public static final int INVENTORY_X = 102;
    public static final int INVENTORY_Y = 148;
    public static final int HOTBAR_Y = 206;

    /**
     * Both are null on the client, and stillValid uses a null mannequin to recognise the client
     * menu.
     */
    private final @Nullable Mannequin mannequin;
    private final @Nullable SandbagState state;
    /**
     * Not final so it can be replaced with fresh data after the menu opens; it starts as the
     * snapshot passed at construction.
     */
    private SandbagSnapshot snapshot;
    /**
     * Every EquipmentSlotView reads this through isActive, so one flag toggles all six slots at
     * once.
     */
    private boolean equipmentVisible = true;

    /** Client-side constructor: a detached equipment container stands in for the server's. */
    public SandbagMenu(int containerId, Inventory inventory, SandbagSnapshot snapshot) {
        this(containerId, inventory, new SimpleContainer(EQUIPMENT_SLOTS), null, null, snapshot);
    }

    private SandbagMenu(int containerId, Inventory inventory, Container equipment,
                        @Nullable Mannequin mannequin, @Nullable SandbagState state,
                        SandbagSnapshot snapshot) {
        super(PunchingBagMenus.SANDBAG, containerId);
        this.mannequin = mannequin;
        this.state = state;
        this.snapshot = snapshot;

        // The order in which slots are added fixes the menu indices: 0–5 equipment, 6–32 main
        // inventory, 33–41 hotbar. quickMoveStack relies on this layout.
        for (int i = 0; i < EQUIPMENT_SLOTS; i++) {
            addSlot(new EquipmentSlotView(equipment, i, EQUIPMENT_X + i * EQUIPMENT_PITCH, EQUIPMENT_Y, EQUIPMENT[i]));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main rows map to inventory indices 9–35 (row 0, column 0 gives 9), because
                // indices 0–8 are the hotbar slots added below.
                addSlot(new Slot(inventory, column + (row + 1) * 9, INVENTORY_X + column * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, INVENTORY_X + column * 18, HOTBAR_Y));
        }
    }

    /** Server-side: binds the menu to the mannequin's live equipment. */
    public static void open(ServerPlayer player, ServerLevel level, Mannequin mannequin, SandbagState state) {
        player.openMenu(new Provider(level, mannequin, state));
    }

    private record Provider(ServerLevel level, Mannequin mannequin, SandbagState state) implements ExtendedMenuProvider<SandbagSnapshot> {
        @Override
        public Component getDisplayName() {
            return Sandbags.displayName(state.ownerName());
        }

        @Override
        public SandbagSnapshot getScreenOpeningData(ServerPlayer player) {
            // This snapshot is sent to the client for its constructor; createMenu builds its own
            // snapshot separately from the same state.
            return SandbagSnapshot.of(mannequin.getId(), level, state);
        }

        @Override
        public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
            // The server menu's slots write straight to the mannequin through MannequinEquipment.
            return new SandbagMenu(containerId, inventory, new MannequinEquipment(mannequin),
                    mannequin, state, SandbagSnapshot.of(mannequin.getId(), level, state));
        }
    }

    public SandbagSnapshot snapshot() {
        return snapshot;
    }

    /** Replaces the snapshot data. */
    public void setSnapshot(SandbagSnapshot updated) {
        this.snapshot = updated;
    }

    public @Nullable Mannequin mannequin() {
        return mannequin;
    }

    /** Null on the client side. */
    public @Nullable SandbagState state() {
        return state;
    }

    /** Shows or hides the equipment slots. */
    public void setEquipmentVisible(boolean visible) {
        this.equipmentVisible = visible;
    }

    @Override
    public boolean stillValid(Player player) {
        // The client menu has no mannequin to check, so it never closes itself on this test.
        if (mannequin == null) {
            return true;
        }
        // Compares the squared distance with 64.0 to avoid a square root, so the player must be
        // within 8 blocks of a living mannequin.
        return mannequin.isAlive() && mannequin.distanceToSqr(player) <= 8 * 8.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack inSlot = slot.getItem();
        ItemStack before = inSlot.copy();
        // From an equipment slot the stack moves into player slots 6 to the end, filled from the
        // end first, so the hotbar is tried before the main inventory.
        if (index < EQUIPMENT_SLOTS) {
            if (!moveItemStackTo(inSlot, EQUIPMENT_SLOTS, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveIntoEquipment(inSlot)) {
            // With 42 slots this is 33, so indices 33–41 are the hotbar and 6–32 are the main
            // rows.
            int hotbarStart = slots.size() - 9;
            boolean toInventory = index >= hotbarStart
                    ? moveItemStackTo(inSlot, EQUIPMENT_SLOTS, hotbarStart, false)
                    : moveItemStackTo(inSlot, hotbarStart, slots.size(), false);
            if (!toInventory) {
                return ItemStack.EMPTY;
            }
        }
        // moveItemStackTo and split shrink inSlot in place, so an emptied source slot is cleared
        // explicitly, while a partly moved stack only marks the slot changed.
        if (inSlot.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returns the copy taken before moving, so the caller sees what the slot held; EMPTY means
        // nothing moved.
        return before;
    }

    /** Shift-click into the first free equipment slot that accepts the stack, splitting one off. */
    private boolean moveIntoEquipment(ItemStack stack) {
        // Slots are tried from head to offhand, so an item that no armor slot accepts lands in the
        // main hand if it is empty, otherwise in the offhand. For example, 16 arrows put 1 arrow
        // in the main hand and leave 15 in the source slot.
        for (int i = 0; i < EQUIPMENT_SLOTS; i++) {
            Slot slot = slots.get(i);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                // split(1) takes one item off the caller's stack, which quickMoveStack then checks
                // for emptiness.
                slot.setByPlayer(stack.split(1));
                slot.setChanged();
                return true;
            }
        }
        return false;
    }

    /** Armor slots hold one item matching their equippable slot; hand slots accept anything. */
    private final class EquipmentSlotView extends Slot {
        private final EquipmentSlot equipmentSlot;

        private EquipmentSlotView(Container container, int index, int x, int y, EquipmentSlot equipmentSlot) {
            super(container, index, x, y);
            this.equipmentSlot = equipmentSlot;
        }

        @Override
        public int getMaxStackSize() {
            // Armor slots hold at most 1 item, while hand slots keep the container's normal limit.
            return equipmentSlot.getType() == EquipmentSlot.Type.HAND ? super.getMaxStackSize() : 1;
        }

        // Hidden equipment slots are inactive.
        @Override
        public boolean isActive() {
            return equipmentVisible;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            if (equipmentSlot.getType() == EquipmentSlot.Type.HAND) {
                return true;
            }
            // An armor slot takes an empty stack, which clears it, or an item whose EQUIPPABLE
            // component names exactly this slot; for example, a helmet offered to the CHEST slot
            // is refused.
            Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
            return stack.isEmpty() || (equippable != null && equippable.slot() == equipmentSlot);
        }
    }

    /** A Container view over the mannequin's equipment, so vanilla slot logic drives it directly. */
    private record MannequinEquipment(Mannequin mannequin) implements Container {
        @Override
        public int getContainerSize() {
            return EQUIPMENT_SLOTS;
        }

        @Override
        public boolean isEmpty() {
            for (EquipmentSlot slot : EQUIPMENT) {
                if (!mannequin.getItemBySlot(slot).isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack getItem(int index) {
            // Out-of-range indices read as EMPTY and setItem ignores them, so this view only
            // touches the slots listed in EQUIPMENT.
            return valid(index) ? mannequin.getItemBySlot(EQUIPMENT[index]) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItem(int index, int count) {
            // Up to count items are split off the slot's stack, and the container is marked
            // changed only when something was taken.
            ItemStack taken = getItem(index).split(count);
            if (!taken.isEmpty()) {
                setChanged();
            }
            return taken;
        }

        @Override
        public ItemStack removeItemNoUpdate(int index) {
            // Takes the current stack and then empties the mannequin slot, without calling
            // setChanged.
            ItemStack taken = getItem(index);
            setItem(index, ItemStack.EMPTY);
            return taken;
        }

        @Override
        public void setItem(int index, ItemStack stack) {
            if (valid(index)) {
                mannequin.setItemSlot(EQUIPMENT[index], stack);
            }
        }

        @Override
        public void setChanged() {
        }

        @Override
        public boolean stillValid(Player player) {
            // Container validity only checks that the mannequin is alive; the menu's own
            // stillValid adds the distance check.
            return mannequin.isAlive();
        }

        @Override
        public void clearContent() {
            for (EquipmentSlot slot : EQUIPMENT) {
                mannequin.setItemSlot(slot, ItemStack.EMPTY);
            }
        }

        private static boolean valid(int index) {
            return index >= 0 && index < EQUIPMENT_SLOTS;
        }
    }
}
