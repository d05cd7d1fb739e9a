// Writes the placeholder art of the round buttons and the pack list's back button under
// src/main/res/drawable-xxhdpi: each its one solid shape in its colour, with one word for what the
// button does, in black or white, whichever reads on that colour. Drawn in DejaVu Sans Condensed Bold.
// Run by hand from the project root (java tools/ButtonArt.java); the PNGs are committed.
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class ButtonArt {
    /** 56dp at xxhdpi; the buttons scale it to their size. */
    static final int SIZE = 168;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"));
        String[][] art = {
                {"fab_edit", "FF9800", "Edit"}, {"fab_save", "4CAF50", "Save"}, {"fab_share", "2196F3", "Share"},
                {"fab_info", "FFFFFF", "Info"}, {"fab_fullscreen", "00BCD4", "View"}, {"fab_down", "795548", "Down"},
                {"fab_color", "E91E63", "Colour"}, {"fab_clear", "F44336", "Clear"}, {"fab_size", "673AB7", "Size"},
                {"fab_text", "3F51B5", "Text"}, {"fab_font", "000000", "Font"}, {"fab_bigger", "8BC34A", "Bigger"},
                {"fab_smaller", "CDDC39", "Smaller"}, {"fab_photo", "FFC107", "Photo"}, {"fab_sticker", "FF5722", "Sticker"},
                {"fab_buy", "FFEB3B", "Buy"}, {"btn_back", "546E7A", "Back"}};
        for (String[] a : art) {
            Color fill = new Color(Integer.parseInt(a[1], 16));
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(fill);
            if (a[0].startsWith("fab_")) {
                g.fillOval(0, 0, SIZE, SIZE);
            } else {
                g.fillRect(0, 0, SIZE, SIZE);
            }
            // The largest size up to 0.3 of the button at which the word fits in 0.8 of its width.
            float points = SIZE * 0.3f;
            FontMetrics m = g.getFontMetrics(font.deriveFont(points));
            points = Math.min(points, points * SIZE * 0.8f / m.stringWidth(a[2]));
            g.setFont(font.deriveFont(points));
            m = g.getFontMetrics();
            double light = 0.299 * fill.getRed() + 0.587 * fill.getGreen() + 0.114 * fill.getBlue();
            g.setColor(light > 150 ? Color.BLACK : Color.WHITE);
            g.drawString(a[2], (SIZE - m.stringWidth(a[2])) / 2f, (SIZE + m.getAscent() - m.getDescent()) / 2f);
            g.dispose();
            ImageIO.write(image, "png", new File("src/main/res/drawable-xxhdpi/" + a[0] + ".png"));
        }
    }
}
