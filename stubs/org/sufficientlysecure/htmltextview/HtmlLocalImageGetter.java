/*
 * Stand-in for the html-textview library's image getter (org.sufficientlysecure:html-textview is
 * not served here). Called members only: it resolves <img src="..."> of an HTML text to one of the
 * app's own drawables, by the file name without folder and extension.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;

public class HtmlLocalImageGetter implements Html.ImageGetter {

    private final Context context;

    public HtmlLocalImageGetter(Context context) {
        this.context = context;
    }

    /** The drawable named like the source's file; null (Html's placeholder) when there is none. */
    @Override
    public Drawable getDrawable(String source) {
        if (source == null) {
            return null;
        }
        String name = source.substring(source.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
