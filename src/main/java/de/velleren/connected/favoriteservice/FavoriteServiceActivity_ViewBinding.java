/*
 * Butter Knife binding for FavoriteServiceActivity. The base binding binds the inherited views
 * first, then the web view is looked up by id. unbind clears them in reverse: this class's field
 * first, then the base class's.
 */
package de.velleren.connected.favoriteservice;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import de.velleren.connected.BaseActivity_ViewBinding;
import de.velleren.connected.R;

public final class FavoriteServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FavoriteServiceActivity target;

    public FavoriteServiceActivity_ViewBinding(FavoriteServiceActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a WebView. The
        // quoted field name is what the error message shows.
        target.favoriteServiceWebView = Utils.findRequiredViewAsType(source, R.id.favoriteServiceWebView, "field 'favoriteServiceWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        FavoriteServiceActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.favoriteServiceWebView = null;
        super.unbind();
    }
}
