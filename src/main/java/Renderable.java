import javax.microedition.lcdui.Graphics;

/**
 * What the game view draws and passes keys to. A key is a softkey code (GameView.SOFT_LEFT or
 * SOFT_RIGHT) or a Canvas game action.
 */
public interface Renderable {
    void paint(Graphics g);

    void keyPressed(int key);
}
