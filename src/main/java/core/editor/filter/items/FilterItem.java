package core.editor.filter.items;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One entry of a filter grid: the photo (its thumbnail once processed), its filter and the name shown.
 */
public class FilterItem {
    public Bitmap bitmap;
    public Filter filter;
    public String name;
}
