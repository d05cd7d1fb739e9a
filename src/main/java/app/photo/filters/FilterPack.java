/*
 * Builds a new list on each call, in a fixed order, each entry made by filter(). filter() chains
 * three ColorMatrix sub-filters in order: saturation, then a combined contrast-and-brightness
 * matrix, then per-channel scaling.
 */
package app.photo.filters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The named photo filters of the filter screens, each a saturation, contrast/brightness and colour
 * overlay step.
 */
public class FilterPack {

    public static List<Filter> getFilters(Context context) {
        List<Filter> filters = new ArrayList<>();
        // The arguments are name, brightness, contrast, saturation, then the red, green and blue
        // scales. For example, "Bright" only adds 35 to each channel.
        filters.add(filter("Bright", 35, 1f, 1f, 1f, 1f, 1f));
        filters.add(filter("Vivid", 0, 1.2f, 1.7f, 1f, 1f, 1f));
        filters.add(filter("Mono", 0, 1.1f, 0f, 1f, 1f, 1f));
        filters.add(filter("Sepia", 0, 1f, 0f, 1.2f, 1f, 0.8f));
        filters.add(filter("Warm", 10, 1f, 1.1f, 1.15f, 1f, 0.85f));
        filters.add(filter("Cool", 0, 1f, 0.9f, 0.85f, 1f, 1.2f));
        filters.add(filter("Fade", 25, 0.75f, 0.6f, 1f, 1f, 1f));
        filters.add(filter("Rose", 10, 1f, 1f, 1.2f, 0.9f, 1.05f));
        filters.add(filter("Noir", -20, 1.5f, 0f, 1f, 1f, 1f));
        return filters;
    }

    /** Brightness is added to each channel (0..255 scale); contrast scales around mid-grey. */
    private static Filter filter(String name, float brightness, float contrast, float saturation,
                                 float red, float green, float blue) {
        Filter filter = new Filter();
        filter.setName(name);
        ColorMatrix saturate = new ColorMatrix();
        saturate.setSaturation(saturation);
        filter.addSubFilter(saturate);
        // Noir has contrast 1.5 and brightness -20, which gives an offset of 128*(1-1.5)-20 = -84.
        // Mid-grey 128 then maps to 1.5*128-84 = 108. With contrast 1 the offset is just the
        // brightness.
        float offset = 128 * (1 - contrast) + brightness;
        // The 4x5 rows are R, G, B, A. Each colour row scales its own channel and adds the offset,
        // and the alpha row passes alpha through unchanged.
        filter.addSubFilter(new ColorMatrix(new float[] { contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset, 0, 0, contrast, 0, offset, 0, 0, 0, 1, 0 }));
        ColorMatrix overlay = new ColorMatrix();
        // An alpha scale of 1 keeps transparency as it is while the three colour channels are
        // scaled.
        overlay.setScale(red, green, blue, 1);
        filter.addSubFilter(overlay);
        return filter;
    }
}
