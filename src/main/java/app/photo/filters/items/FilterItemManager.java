package app.photo.filters.items;

import android.content.Context;
import android.graphics.Bitmap;

import core.editor.filter.items.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the filter items of a screen and turns each into a filtered thumbnail. The list is static,
 * so screens clear it before adding theirs.
 */
public class FilterItemManager {
    private static final int THUMBNAIL_DP = 100;
    private static List<FilterItem> items = new ArrayList<>();

    public static void clear() {
        items = new ArrayList<>();
    }

    public static void add(FilterItem item) {
        items.add(item);
    }

    /** Scales each item's photo down to a square thumbnail and runs it through the item's filter. */
    public static List<FilterItem> processItems(Context context) {
        int size = (int) (THUMBNAIL_DP * context.getResources().getDisplayMetrics().density);
        for (FilterItem item : items) {
            Bitmap thumbnail = Bitmap.createScaledBitmap(item.bitmap, size, size, false);
            item.bitmap = item.filter.processFilter(thumbnail);
        }
        return items;
    }
}
