/*
 * Stores rows as parallel per-row arrays: texts, width percents, alignments and images. init must
 * run first because it allocates these arrays by row count and drops any earlier rows. keyPressed
 * only keeps the latest key. GameView's tick calls poll, which moves focus with UP and DOWN,
 * scrolls so the focused row stays visible, and returns an event for a softkey or fire. paint
 * draws the backdrop, the title band, rows from top down to the softkey bar, and then the two
 * softkey labels looked up from actions.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A titled list or table that draws itself and turns keys into events. Rows are filled by addItem
 * and addRow, whose first argument is the row; a row's cells come with it. A one-cell row breaks
 * its text at the two characters \ and n and wraps it to the width; a text wider than its cell
 * scrolls through Marquee.
 */
public final class Menu implements Renderable {
    /**
     * One cell taking 100 percent of the width, used for every addItem row.
     */
    private static final int[] WHOLE_ROW = {100};
    public int[] actions = new int[2];
    /**
     * The same array as actions, so writing through either name changes both.
     */
    public int[] keys = actions;
    public Gauge font = GameStore.menuFont();
    public int itemHeight = GameStore.menuHeight();
    /**
     * While non-zero, poll leaves the pending key stored and neither moves focus nor fires an
     * action. The key is handled once busy returns to 0.
     */
    public int busy;
    private String title;
    private Image titleImage;
    private int rowCount;
    String[][] cells;
    private int[][] widths;
    private int[][] aligns;
    private Image[][] images;
    /**
     * -1 means no focus: UP and DOWN do nothing, no row is highlighted, and poll still reports -1
     * as the row.
     */
    int focus = -1;
    private int top;
    /**
     * Holds one key only, so a second press before the next poll replaces the first.
     */
    private int pendingKey;
    private int width, height;

    public void init(int pages, int rows, int columns) {
        rowCount = rows;
        cells = new String[rows][];
        widths = new int[rows][];
        aligns = new int[rows][];
        images = new Image[rows][];
        // Lays the menu out at full screen size, so paint centres it at x = 0.
        layout(GameStore.screenWidth(), GameStore.screenHeight());
    }

    public void addTitle(String text, Image image, int span) {
        title = text;
        titleImage = image;
    }

    public void setTitle(String text, Image image, int span) {
        addTitle(text, image, span);
    }

    public void addItem(int row, int span, String text, Image[] rowImages, int align) {
        addRow(row, WHOLE_ROW, new int[] {align}, new String[] {text}, rowImages);
    }

    /** widthPercents are the cells' shares of the width; aligns take Graphics.LEFT or RIGHT, else centre. */
    public void addRow(int row, int[] widthPercents, int[] cellAligns, String[] texts, Image[] rowImages) {
        widths[row] = widthPercents;
        aligns[row] = cellAligns;
        // The caller's arrays are stored directly, not copied, so later changes to them show on
        // the next paint.
        cells[row] = texts;
        images[row] = rowImages;
    }

    public void setStyle(Gauge style, int rowHeight) {
        font = style;
        itemHeight = rowHeight;
    }

    public void setFocus(int row) {
        focus = row;
    }

    public void layout(int w, int h) {
        width = w;
        height = h;
    }

    public void show() {
        AppLauncher.gameView.screen = this;
    }

    public void keyPressed(int key) {
        pendingKey = key;
    }

    /** Returns {focused row, action} once a softkey (or fire, for the left one) is pressed. */
    public int[] poll(int ticks) {
        int key = 0;
        if (busy == 0) {
            key = pendingKey;
            pendingKey = 0;
        }
        // Focus stops at the first and last row and does not wrap.
        if (focus >= 0 && key == GameView.UP && focus > 0) {
            focus--;
        } else if (focus >= 0 && key == GameView.DOWN && focus < rowCount - 1) {
            focus++;
        }
        // Rows that fit between the title band and the bar, counting one line per row. Example:
        // height 320, itemHeight 20 and bar 20 give (320 - 20 - 20) / 20 = 14. With focus 20 and
        // top 0, top becomes 20 - 14 + 1 = 7, showing rows 7 to 20.
        int visible = (height - itemHeight - GameStore.getBarHeight()) / itemHeight;
        if (focus >= 0 && focus < top) {
            top = focus;
        } else if (focus >= top + visible) {
            top = focus - visible + 1;
        }
        int action = 0;
        // Fire gives the same action as the left softkey. An action of 0 produces no event.
        if (key == GameView.SOFT_LEFT || key == GameView.FIRE) {
            action = actions[0];
        } else if (key == GameView.SOFT_RIGHT) {
            action = actions[1];
        }
        return action == 0 ? null : new int[] {focus, action};
    }

    public void paint(Graphics g) {
        // Centres the menu's laid-out width within the screen width.
        int x = (GameStore.screenWidth() - width) / 2;
        int bar = GameStore.getBarHeight();
        Panel.drawPanel(g, 0, 0, GameStore.screenWidth(), height, false);
        int left = 0;
        if (titleImage != null) {
            g.drawImage(titleImage, x, 0, Graphics.TOP | Graphics.LEFT);
            left = titleImage.getWidth();
        }
        if (title != null) {
            // The title fills the first itemHeight band, to the right of the title image if there
            // is one.
            Marquee.drawScrolling(g, title, font, x + left, 0, width - left, itemHeight);
        }
        int y = itemHeight;
        // Drawing stops once y reaches the top of the bar.
        for (int row = top; row < rowCount && y < height - bar; row++) {
            y = paintRow(g, row, x, y);
        }
        Panel.drawPanel(g, 0, height - bar, GameStore.screenWidth(), bar, true);
        paintLabel(g, actions[0], Graphics.LEFT, 2);
        paintLabel(g, actions[1], Graphics.RIGHT, GameStore.screenWidth() - 2);
    }

    private int paintRow(Graphics g, int row, int x, int y) {
        // A row's image is drawn above its text, centred, and pushes the text down by the image's
        // height. A row without text occupies only its image.
        if (images[row] != null) {
            g.drawImage(images[row][0], x + width / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += images[row][0].getHeight();
        }
        String[] texts = cells[row];
        if (texts == null || texts[0] == null) {
            return y;
        }
        // The highlight covers one itemHeight band and leaves the colour white for the text.
        if (row == focus) {
            g.setColor(0x4060A0);
            g.fillRect(x, y, width, itemHeight);
            g.setColor(0xFFFFFF);
        }
        if (texts.length == 1) {
            Vector lines = wrap(texts[0]);
            for (int i = 0; i < lines.size(); i++) {
                paintCell(g, (String) lines.elementAt(i), aligns[row][0], x, y, width);
                y += itemHeight;
            }
            return y;
        }
        for (int i = 0; i < texts.length; i++) {
            // Integer percent of the width. With width 240 and percents {70, 30}, the cells are
            // 168 and 72 pixels wide.
            int w = width * widths[row][i] / 100;
            paintCell(g, texts[i], aligns[row][i], x, y, w);
            x += w;
        }
        return y + itemHeight;
    }

    private void paintCell(Graphics g, String text, int align, int x, int y, int w) {
        // Keeps only the LEFT and RIGHT bits. Neither bit, or text wider than the cell, hands the
        // text to Marquee. Otherwise the text is inset 2 pixels from that edge and centred
        // vertically.
        int side = align & (Graphics.LEFT | Graphics.RIGHT);
        if (side == 0 || font.textWidth(text) > w) {
            Marquee.drawScrolling(g, text, font, x, y, w, itemHeight);
        } else {
            font.draw(g, text, side == Graphics.LEFT ? x + 2 : x + w - 2, y + (itemHeight - font.getTextHeight()) / 2, Graphics.TOP | side);
        }
    }

    private void paintLabel(Graphics g, int action, int side, int x) {
        // When the strings resource has no text for the action's registered id, no label is drawn.
        String label = GameStore.label(action);
        if (label != null) {
            font.draw(g, label, x, height - GameStore.getBarHeight() + 2, Graphics.TOP | side);
        }
    }

    /** Breaks the text at each \ n and between words where a line would be wider than the menu. */
    private Vector wrap(String text) {
        Vector lines = new Vector();
        int start = 0;
        // The <= test yields one more, empty, paragraph after a trailing \n, or for an empty text.
        // Setting start past the end is what ends the loop.
        while (start <= text.length()) {
            // The literal "\\n" is the two characters backslash and n, so "ab\ncd" written that
            // way gives the lines "ab" and "cd".
            int end = text.indexOf("\\n", start);
            String paragraph = text.substring(start, end < 0 ? text.length() : end);
            start = end < 0 ? text.length() + 1 : end + 2;
            int from = 0;
            while (true) {
                int to = paragraph.length();
                while (font.textWidth(paragraph.substring(from, to)) > width) {
                    int space = paragraph.lastIndexOf(' ', to - 1);
                    // With no space after from, the overlong line is kept whole, and paintCell
                    // then scrolls it because it is wider than the cell.
                    if (space <= from) {
                        break;
                    }
                    to = space;
                }
                lines.addElement(paragraph.substring(from, to));
                if (to >= paragraph.length()) {
                    break;
                }
                // Skips the space the line was broken at.
                from = to + 1;
            }
        }
        return lines;
    }
}
