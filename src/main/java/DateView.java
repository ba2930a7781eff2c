/*
 * Draws a screen of two captioned numeric values inside a vertically centred panel. setState(0)
 * loads the captions from string ids 295 and 296, and setState(1) then lays everything out into
 * positions using those captions, so state 0 must come first. paint draws background, panel,
 * captions and the static hourSize and minuteSize values from those positions.
 */
import javax.microedition.lcdui.Graphics;

public final class DateView extends BaseScreen {
    private Gauge hourValue, labelText, dateText;
    private int hourHeight, labelHeight, dateHeight;
    public static int hourSize, minuteSize;

    public DateView(Gauge hourValue, Gauge labelText, Gauge dateText) {
        this.hourValue = hourValue;
        this.labelText = labelText;
        this.dateText = dateText;
        hourHeight = this.hourValue.getHeight();
        labelHeight = this.labelText.getHeight();
        dateHeight = this.dateText.getHeight();
        // The content height is fixed rather than measured from the gauges.
        contentHeight = 275;
    }

    public final void setState(int index) {
        if (index == 0) {
            labels = new String[2][];
            labels[0] = new String[1];
            labels[0][0] = GameStore.getString(295).toUpperCase();
            labels[1] = new String[1];
            labels[1][0] = GameStore.getString(296).toUpperCase();
            refresh();
        } else if (index == 1) {
            // Slots 0 to 3 hold the panel's x, y, width and height. Slots 4 to 11 hold x,y pairs
            // for the first caption, first value, second caption and second value, in that order.
            positions = new int[12];
            positions[0] = 10;
            positions[2] = width - 20;
            // The panel height is the hour text plus two label heights, two gaps and the date
            // text. If that exceeds the space above the bar, it is cut to that space minus 12.
            positions[3] = hourHeight + (gap << 1) + (labelHeight << 1) + dateHeight;

            if (positions[3] > height - GameStore.getBarHeight()) {
                positions[3] = height - GameStore.getBarHeight() - 12;
            }

            // Centres the panel in the space above the bar: height 320, bar 40 and panel 200 give
            // y = 40.
            positions[1] = (height - GameStore.getBarHeight() - positions[3]) / 2;
            positions[4] = positions[0] + (positions[2] - labelText.measureText(labels[0][0])) / 2;
            positions[5] = positions[1] + gap;
            // Centres the six-digit hour value using the width of one "0" times six in its own font.
            positions[6] = positions[0] + (positions[2] - hourValue.measureText("0") * 6) / 2;
            positions[7] = positions[5] + labelHeight - gap;
            positions[8] = positions[0] + (positions[2] - dateText.measureText(labels[1][0])) / 2;
            positions[9] = positions[7] + hourHeight + gap;
            // Only half the measured width of "00/00" is used. With width 240, positions[2] is
            // 220, and a 60-pixel measure gives x = 10 + (220 - 30) / 2 = 105.
            positions[10] = positions[0] + (positions[2] - labelText.measureText("00/00") / 2) / 2;
            positions[11] = positions[9] + dateHeight;
            ready = true;
        }
    }

    protected final void onEnter() {
        GameStore.reset();
        GameStore.showScreen(1, 0);
    }

    /**
     * The superclass result is discarded: rows are 47 high once laid out or when flag bit 16 is
     * set, otherwise 0.
     */
    public final int getRowHeight(int index) {
        super.getRowHeight(index);
        if (state == 1 || (flags & 16) != 0) {
            return 47;
        }
        return 0;
    }

    public final void paint(Graphics g) {
        background.draw(g);
        Panel.drawPanel(g, positions[0], positions[1], positions[2], positions[3], true);
        labelText.drawText(g, labels[0][0], positions[4], positions[5], Graphics.TOP | Graphics.LEFT);
        drawValue(g, hourValue, hourSize, 6, positions[6], positions[7], true);
        dateText.drawText(g, labels[1][0], positions[8], positions[9], Graphics.TOP | Graphics.LEFT);
        drawValue(g, labelText, minuteSize, 2, positions[10], positions[11], true);
    }
}
