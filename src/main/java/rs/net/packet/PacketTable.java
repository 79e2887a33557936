/*
 * Maps server opcodes to Action classes and runs one handler per packet. Its static block loads
 * each name in NAMES by reflection and registers it under FIRST plus its index, skipping classes
 * that are absent. dispatch finds the class for an opcode, builds a new instance through its
 * no-argument constructor, even a non-public one, and hands it the payload. Missing handlers and
 * failures are printed and reported as false, so a bad packet never stops the caller's loop.
 */
package rs.net.packet;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rs.net.packet.action.Action;
import rs.store.codec.ReadBuffer;

/**
 * The opcode table: the handler class of each packet the server sends. A packet is dispatched to a
 * new instance of its class, which reads the payload in execute(). Most handlers are package-private
 * in their own packages, so they are named here and made through reflection.
 */
public final class PacketTable {
    /** The handlers by opcode, in the order the server's opcodes run. */
    public static final String[] NAMES = {
            "rs.bank.ScriptCommandHandler",          // 30 the select-option menu
            "rs.bank.QuantityButtons",               // 31 make-X and market quantities
            "rs.bank.NightmareVarpHandler",          // 32 Nightmare bars and sparks
            "rs.hint.arrow.ArrowCommandHandler",     // 33 hint arrows
            "rs.widget.bank.task.TaskScript",        // 34 the task interface
            "rs.widget.bank.inbox.InboxScript",      // 35 the inbox
            "rs.overlay.toast.MessageRequest",       // 36 a toast
            "rs.bank.TabNameClearer",                // 37 loadout slot names
            "rs.trade.ListingActionHandler",         // 38 the trading post's listings
            "rs.l.g.a.overlay.SkillGroupCommand",    // 39 XP bar progress
            "rs.l.g.a.npcmarker.OverlayHolder",      // 40 NPC markers
            "rs.l.g.a.tutorial.TutorialCommand",     // 41 the tutorial
            "rs.net.packet.PlayerUpdate",            // 42 the local player's place
            "rs.net.packet.NpcUpdate",               // 43 NPCs: spawn, move, hit, remove
            "rs.net.packet.SkillUpdate",             // 44 a skill's level and experience
            "rs.net.packet.GroundItemUpdate",        // 45 items on the ground: drop, take away
            "rs.net.packet.SpotAnimUpdate",          // 46 a spot animation on a tile
            "rs.net.packet.SlotUpdate",              // 47 the slot view's slots
            "rs.net.packet.PromptRequest",           // 48 a typed prompt over the chat line
            "rs.net.packet.TabInterfaceUpdate",      // 49 a side tab's interface
            "rs.net.packet.ItemGridUpdate",          // 50 an item grid's items and amounts
            "rs.bank.AchievementScript",             // 51 the achievement diary, favourites and perk tree
    };
    /**
     * Opcode of NAMES[0]; entry i gets FIRST + i, so NAMES[13], NpcUpdate, answers opcode 43.
     * Inserting a name shifts every opcode after it.
     */
    public static final int FIRST = 30;

    /** The registered handler classes by opcode. */
    public static final Map<Integer, Class<?>> handlers = new ConcurrentHashMap<>();

    static {
        // Runs once when the class loads, so every listed handler is registered before the first
        // dispatch.
        for (int i = 0; i < NAMES.length; i++) {
            try {
                register(FIRST + i, Class.forName(NAMES[i]));
            } catch (ClassNotFoundException e) {
                // A missing class only leaves its opcode unregistered; its packets are later
                // dropped with a message.
                System.out.println("PacketTable: no handler for opcode " + (FIRST + i) + ": " + NAMES[i] + " is not in this build");
            }
        }
    }

    private PacketTable() {
    }

    /** Puts an Action class under an opcode. */
    public static void register(Integer opcode, Class<?> type) {
        // asSubclass throws ClassCastException for a class that is not an Action, so only Actions
        // enter the map; a later register for the same opcode replaces the earlier one.
        handlers.put(opcode, type.asSubclass(Action.class));
    }

    /** Hands the payload to a new handler of the opcode's class; false when none is registered. */
    public static boolean dispatch(int opcode, byte[] payload) {
        Class<?> type = handlers.get(opcode);
        if (type == null) {
            System.out.println("PacketTable: dropped packet " + opcode + " (" + payload.length + " bytes): no handler");
            return false;
        }
        try {
            // A new handler per packet, so no field state carries from one packet to the next.
            Constructor<?> make = type.getDeclaredConstructor();
            // Lets the package-private handler classes and constructors be called from here.
            make.setAccessible(true);
            ((Action) make.newInstance()).handle(new ReadBuffer(payload));
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println("PacketTable: packet " + opcode + " (" + type.getName() + ") failed: " + e);
            return false;
        }
    }
}
