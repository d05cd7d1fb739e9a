package app.editor.model;

/**
 * One tile of a list: the dashboard's screens, the adjustments and the sticker packs.
 */
public class AdjustmentItem {
    private String title;
    private int imageResource;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
