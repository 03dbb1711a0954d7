// Stand-in for the game's draw context: fills rectangles of an image, blending by alpha.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class class_332 {
    public final BufferedImage image;

    public class_332(BufferedImage image) {
        this.image = image;
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    /**
     * The layer is ignored here; the game draws into it.
     */
    public void method_51739(class_1921 layer, int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.dispose();
    }
}
