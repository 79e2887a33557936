/*
 * Shows a developer command console while the client exists, is logged in and is in developer
 * mode, and the console is visible. The constructor registers with the key event bus, and key
 * events then edit an input string at a cursor position. Releasing Enter sends the input as a "::"
 * command, or empties the entry list for "clear", and then resets the input. render draws a blue
 * translucent panel sized by the mode, a divider line, the prompt, the input and a blinking
 * cursor.
 */
package rs.l.g.a.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import lombok.Data;

import app.loot.Client;
import rs.input.key.KeyEventBus;
import rs.input.key.KeyHandler;
import rs.raster.RasterBase;
import rs.raster.Archive;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.ui.Commands;

import rx.awt.event.KeyEvent;

public class DeveloperConsoleOverlay extends OverlayBase implements KeyHandler {
    private final List<Entry> entries = new CopyOnWriteArrayList<>();
    private static final String prompt = "> ";
    private static final int maxEntries = 100;
    private Archive font;
    private Mode mode;
    private String input;
    private int scrollPos;
    private int cursorPos;
    private boolean visible;

    @Inject
    public DeveloperConsoleOverlay(KeyEventBus eventBus) {
        this.mode = Mode.FULL_SCREEN;
        this.input = "";
        this.scrollPos = 0;
        this.cursorPos = 0;
        this.visible = true;
        setLayer(LayerPriority.OVERLAY);
        eventBus.register(this);
    }

    /**
     * Appends a timestamped entry. Once the list passes 100 the oldest at index 0 is dropped, so
     * adding a 101st entry leaves 100.
     */
    private void addEntry(String command) {
        Entry e = new Entry();
        e.setTime(System.currentTimeMillis());
        e.setCommand(command);
        entries.add(e);
        if (entries.size() > maxEntries) {
            entries.remove(0);
        }
    }

    private boolean isActive() {
        return client != null && visible && client.isLoggedIn() && client.developerMode;
    }

    @Override
    public void render() {
        if (!isActive()) return;
        if (font == null) {
            font = client.regularFont;
        }
        boolean hasScreen = Client.isReady();
        int textX = 4;
        int yOffset = hasScreen ? 0 : 4;
        int consoleHeight = Client.layoutHeight;
        int consoleWidth = 320;
        int alpha;

        // Full-screen mode uses the screen height and a width of screenWidth minus 100 but at
        // least 320: 765 gives 665 and 380 gives 320. Minimalist keeps the layout height with
        // alpha 10.
        if (mode == Mode.FULL_SCREEN) {
            consoleHeight = Client.screenHeight;
            consoleWidth = Math.max(320, Client.screenWidth - 100);
            alpha = 100;
        } else if (mode == Mode.MINIMALIST) {
            consoleWidth = 320;
            alpha = 10;
        } else {
            alpha = 100;
        }

        RasterBase.fillRect(0, yOffset, consoleWidth, consoleHeight, 0x2F329F, alpha);
        // After the 5 added below, text starts at x 5 on a ready client and at 9 otherwise.
        if (Client.isReady()) {
            textX = 0;
        }

        // Draw the input line
        RasterBase.drawHLine(textX, consoleHeight - 25, consoleWidth, 0xffffff);

        // draw our prompt
        int padding = consoleHeight - 7;
        textX += 5;
        // The cursor shows for 10 of every 20 loop cycles, so it blinks.
        String cursor = Client.loopCycle % 20 < 10 ? "|" : "";
        int yPos = consoleHeight - 6;

        font.drawText(prompt, textX, yPos, 0xffffff, 0);
        font.drawText(input, textX + font.getTextWidth(prompt), padding, 0xffffff, 0);
        // The cursor x is the prompt width plus the width of the input before cursorPos, which
        // places it between the two characters it splits.
        font.drawText(cursor, textX + font.getTextWidth(input.substring(0, cursorPos)) + font.getTextWidth(prompt), yPos, 0xffffff, 0);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (!isActive()) return;
        int keyCode = e.getKeyCode();
        e.consume();

        // Backspace deletes the character before the cursor.
        if (keyCode == KeyEvent.VK_BACK_SPACE && input.length() > 0 && cursorPos > 0) {
            StringBuilder sb = new StringBuilder(input);
            sb.deleteCharAt(cursorPos - 1);
            input = sb.toString();
            cursorPos--;
            if (cursorPos <= 0) cursorPos = 0;
        }
        // Codes from space to 122 insert the typed character at the cursor, and input is capped at 250
        // characters.
        if (keyCode >= KeyEvent.VK_SPACE && keyCode <= 122 && input.length() < 250) {
            if (keyCode == 96 || !Character.isDefined(e.getKeyChar())) return;
            StringBuilder sb = new StringBuilder(input);
            sb.insert(cursorPos, e.getKeyChar());
            input = sb.toString();
            cursorPos++;
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // The toggle repeats isActive's checks except visible, so the same key can show a hidden
        // console again.
        if (keyCode == 192 && client != null && client.isLoggedIn() && client.developerMode) {
            visible = !visible;
            e.consume();
        }
        if (!isActive()) return;

        if (keyCode == KeyEvent.VK_ENTER) {
            if (input.equalsIgnoreCase("clear")) {
                entries.clear();
            } else {
                Commands.send("::" + input);
            }
            input = "";
            cursorPos = 0;
            e.consume();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (!isActive()) return;
        e.getKeyCode();
    }

    private enum Mode {
        MINIMALIST,
        GAME_CANVAS,
        FULL_SCREEN
    }

    @Data
    static class Entry {
        public long time;
        public String command;

        public Entry() {
        }
    }
}
