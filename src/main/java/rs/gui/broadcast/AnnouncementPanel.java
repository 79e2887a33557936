/*
 * Builds a vertical launcher panel that shows server announcements, fetched over HTTP as HTML, in
 * a read-only black text pane, with a refresh button, an auto-scroll checkbox and two buttons that
 * open web pages. The constructor starts loadBroadcasts, which reads the feed on a background
 * thread and then hands the built HTML to the Swing event thread. A timer fires ScrollTask every
 * 100 ms, which queues ScrollRunnable to move the scroll pane down. The static flags hovered and
 * autoScroll, set by HoverListener and AutoScrollListener, pause that scrolling, and the static
 * lastRefresh lets RefreshListener throttle reloads.
 */
package rs.gui.broadcast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Timer;

import app.loot.Client;
import rs.gui.FontUtil;

import rx.awt.Color;
import rx.awt.Desktop;
import rx.awt.Dimension;
import rx.awt.FlowLayout;
import rx.awt.Toolkit;
import rx.imageio.ImageIO;
import rx.lang.Classes;
import rx.lang.Strings;
import rx.swing.Box;
import rx.swing.BoxLayout;
import rx.swing.ImageIcon;
import rx.swing.JButton;
import rx.swing.JCheckBox;
import rx.swing.JLabel;
import rx.swing.JPanel;
import rx.swing.JScrollPane;
import rx.swing.JSeparator;
import rx.swing.JTextPane;
import rx.swing.SwingConstants;
import rx.swing.SwingUtilities;
import rx.swing.UIManager;
import rx.swing.text.DefaultCaret;

/**
 * Represents the announcement broadcast panel.
 */
@SuppressWarnings("serial")
public class AnnouncementPanel extends JPanel {

    /**
     * Feed fetched by loadBroadcasts; its body is split on "<br>" into separate announcements. The setting
     * (system property) runex.broadcasts names another address for it.
     */
    public static final String BROADCAST_PATH = "https://server.example/broadcasts.php";

    /**
     * True while the mouse is over the announcement text; ScrollTask skips its tick while it is
     * set. It is static, so it is shared by every panel.
     */
    public static boolean hovered;

    /**
     * Mirrors the auto-scroll checkbox and starts true because that checkbox is created checked;
     * ScrollRunnable reads it on each tick.
     */
    public static boolean autoScroll = true;

    /**
     * Time in milliseconds of the last accepted refresh click; starting at 0 lets the first click
     * always pass RefreshListener's one-second check.
     */
    static long lastRefresh = 0;

    /**
     * Returns at once: the fetch, the HTML building and the text update happen on a new thread, so
     * the pane changes some time later. Network failures inside that thread are printed and leave
     * the pane's text as it was.
     */
    static void loadBroadcasts(JTextPane txt) throws IOException {
        Thread t = new Thread(() -> {

            String announcements;
            try {
                // The property is read on every call, so changing it takes effect on the next
                // refresh.
                announcements = fetchText(System.getProperty("runex.broadcasts", BROADCAST_PATH));
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }

            // Each piece between "<br>" markers becomes one announcement block; for example
            // "A<br>B" yields two blocks, each followed by a divider.
            String[] in = Strings.split(announcements, "<br>");

            // If the split yields no pieces, nothing is set and the pane keeps its old text.
            if (in.length == 0)
                return;

            StringBuilder out = new StringBuilder();
            out.append("<center><br>");

            // Every "<font" tag gets a face and size prepended, so "<font color=red>Hi" becomes
            // "<font face="Arial" size="3" color=red>Hi". Each announcement is followed by a small
            // spacer, a 2-pixel dark bar and another spacer, which separate the blocks.
            for (String announcement : in)
                out.append(announcement.replace("<font", "<font face=\"Arial\" size=\"3\"")).append("<font size='1'><br><br></font><div style='height: 2px; font-size:0; "
                        + "background:#1E1E1E;'></div>" + "<font size='1'><br></font>");

            out.append("</div></center>");

            String annMsg = out.toString();
            // The text is set through invokeLater because this code runs on the background thread,
            // not the event thread.
            SwingUtilities.invokeLater(() -> txt.setText(annMsg));

        });
        t.start();
    }

    /**
     * Reads the whole response line by line and joins the lines with nothing between them, so
     * "a\nb" becomes "ab". The feed must therefore mark its breaks with "<br>" and not with
     * newlines. A bad address or a failed connection throws IOException to the caller.
     */
    public static String fetchText(String url) throws IOException {
        URL target = new URL(url);
        String temp;
        String complete = "";
        final BufferedReader in = new BufferedReader(
                new InputStreamReader(
                        target.openStream()));

        while ((temp = in.readLine()) != null)
            complete += temp;

        in.close();
        return complete;
    }

    /**
     * BoxLayout on the Y axis stacks children top to bottom in the order of the add calls below,
     * so the order of those calls is the on-screen order.
     */
    public AnnouncementPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(Box.createVerticalStrut(10));

        JLabel lblTitle = new JLabel("Server Announcement Broadcast");
        lblTitle.setAlignmentX(CENTER_ALIGNMENT);
        lblTitle.setFocusable(false);
        lblTitle.setFont(FontUtil.getTitleFont());

        this.add(lblTitle);

        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        sep.setMaximumSize(new Dimension(300, 10));
        this.add(sep);

        this.add(Box.createVerticalStrut(0));

        JTextPane txt = new JTextPane();
        txt.setContentType("text/html");

        try {
            // The pane stays empty until the background fetch finishes.
            loadBroadcasts(txt);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // This sets a global UI default, so it affects text panes created after it, not only this
        // one.
        UIManager.put("TextPane.disabledBackground", Color.WHITE);
        txt.setEditable(false);

        txt.setBackground(Color.BLACK);
        ((DefaultCaret) txt.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        JScrollPane scrollPane = new JScrollPane(txt);
        // Preferred, current, minimum and maximum size are all set to 257x215 so that BoxLayout
        // neither grows nor shrinks the pane.
        Dimension scaleDim = new Dimension(257, 215);
        scrollPane.setViewportView(txt);
        scrollPane.setPreferredSize(scaleDim);
        scrollPane.setSize(scaleDim);
        scrollPane.setMinimumSize(scaleDim);
        scrollPane.setMaximumSize(scaleDim);
        scrollPane.setFocusable(false);
        scrollPane.setAlignmentX(CENTER_ALIGNMENT);
        scrollPane.getViewport().setBackground(Color.BLACK);
        // A zero-size scrollbar hides it, while its value can still be set from code, as
        // RefreshListener and ScrollRunnable do.
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));

        scrollPane.getViewport().setBorder(null);
        scrollPane.setViewportBorder(null);
        scrollPane.setBorder(null);
        txt.setCaretPosition(0);
        txt.addMouseListener(new HoverListener(this));

        // The first run comes after 100 ms and then every 100 ms, on the timer's own thread rather
        // than the event thread.
        new Timer().scheduleAtFixedRate(new ScrollTask(this, scrollPane), 100, 100);

        this.add(scrollPane);

        this.add(Box.createVerticalStrut(7));

        JPanel buttonCard = new JPanel(new FlowLayout());
        ImageIcon ico = null;

        // A "file" URL for Client.class means the program runs from unpacked classes, so the icon
        // is read relative to the working directory; otherwise it is read from the classpath. If
        // that read fails, ico stays null and the button shows only its text.
        if (Classes.getResource(Client.class, "Client.class").toString().startsWith("file"))
            ico = new ImageIcon(Toolkit.getDefaultToolkit().getImage("./" + "assets/gui/refresh.png"));
        else {
            try {
                ico = new ImageIcon(ImageIO.read(Classes.getResource(Client.class, "/assets/gui/refresh.png")));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JButton refresh = new JButton("Refresh broadcast", ico);
        scaleDim = new Dimension(180, 27);
        refresh.setPreferredSize(scaleDim);
        refresh.setSize(scaleDim);
        refresh.setMinimumSize(scaleDim);
        refresh.setMaximumSize(scaleDim);
        refresh.setFocusable(false);
        refresh.setAlignmentX(CENTER_ALIGNMENT);

        refresh.addActionListener(new RefreshListener(this, txt, scrollPane));
        JCheckBox scroll = new JCheckBox("Auto scrolling ", true);
        scroll.setFocusable(false);
        scroll.setAlignmentX(CENTER_ALIGNMENT);
        scroll.addItemListener(new AutoScrollListener(this));
        this.add(refresh);
        this.add(Box.createVerticalStrut(3));

        this.add(scroll);
        this.add(Box.createVerticalStrut(4));
        JSeparator sep2 = new JSeparator(JSeparator.HORIZONTAL);
        sep2.setMaximumSize(new Dimension(300, 2));
        this.add(sep2);

        this.add(Box.createVerticalStrut(14));

        this.add(createLinkButton("/assets/gui/discord.png", "Chat with us on<br>our Discord!", "https://discord.gg/invite-code"));

        this.add(Box.createVerticalStrut(14));
        this.add(createLinkButton("/assets/gui/updates.png", "View the latest <br>server updates!", "https://server.example/forums/index.php?/forum/2-updates/"));

        this.add(Box.createVerticalStrut(14));
    }

    /**
     * Wraps the text in HTML so that a "<br>" in it splits the label into two lines. The icon is
     * wrapped in OverlayIcon, which draws the shared overlay image on top. The button is fixed at
     * 224x48 with its content aligned left, and a click opens link through UrlOpenListener.
     */
    private static JButton createLinkButton(String path, String text, String link) {

        String descriptor = "<html><div style='float: left; padding-left:5px;'>" + text + "</div></html>";

        OverlayIcon ico = null;
        if (Classes.getResource(Client.class, "Client.class").toString().startsWith("file"))
            ico = new OverlayIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(".".concat(path))));
        else {
            try {
                ico = new OverlayIcon(new ImageIcon(ImageIO.read(Classes.getResource(Client.class, path))));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JButton lnk = new JButton(descriptor, ico);
        Dimension scaleDim = new Dimension(224, 48);

        lnk.setPreferredSize(scaleDim);
        lnk.setSize(scaleDim);
        lnk.setMinimumSize(scaleDim);
        lnk.setMaximumSize(scaleDim);
        lnk.setFocusable(false);
        lnk.setAlignmentX(CENTER_ALIGNMENT);
        lnk.setHorizontalAlignment(SwingConstants.LEFT);

        lnk.addActionListener(new UrlOpenListener(link));
        return lnk;
    }

    /**
     * Opens up the {@code uri} in a new browser window.
     *
     * @param uri the address to open
     * @return whether the browser was opened
     */
    public static boolean openInBrowser(URI uri) {

        // When the desktop or its browse action is unsupported, the method returns false instead
        // of throwing; any exception from browse is printed and also gives false.
        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(uri);
                return true;
            } catch (Exception ioe) {
                ioe.printStackTrace();
                return false;
            }
        } else return false;
    }

    /**
     * Turns {@code url} to {@code URI} object and opens up that {@code URI} in a new browser window.
     *
     * @param url to be opened in a browser
     * @return whether the browser was opened
     * @throws MalformedURLException if {@code url} is not a valid URL
     */
    public static boolean openUrl(String url) throws MalformedURLException {
        // new URL throws MalformedURLException, for example for an unknown protocol, and that
        // reaches the caller. toURI rejects strings that are not valid URIs, for example ones with
        // spaces, and then the method prints the error and returns false.
        URI uri = null;
        try {
            uri = new URL(url).toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return openInBrowser(uri);
    }

}
