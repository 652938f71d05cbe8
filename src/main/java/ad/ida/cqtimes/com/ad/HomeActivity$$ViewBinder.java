/*
 * Wires HomeActivity's seven view fields to the views in its layout and clears them again. bind
 * looks each view up by id through the ButterKnife finder, which fails when a required view is
 * absent, and casts it to the field's type. unbind sets the same fields back to null so the
 * activity no longer holds the views. The string passed with each lookup names the field for error
 * messages.
 */
package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.view.CircleRefreshLayout;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HomeActivity$$ViewBinder<T extends ad.ida.cqtimes.com.ad.HomeActivity>
implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups follow the order of the field declarations. homeTitle is kept as a plain View, so
     * its result is assigned without a cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_btn, "field 'homeLinearLayout'");
        target.homeLinearLayout = finder.castView(view, R.id.home_btn, "field 'homeLinearLayout'");
        view = finder.findRequiredView(source, R.id.mine_btn, "field 'mineLinearLayout'");
        target.mineLinearLayout = finder.castView(view, R.id.mine_btn, "field 'mineLinearLayout'");
        view = finder.findRequiredView(source, R.id.home_view, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.home_view, "field 'scrollview'");
        view = finder.findRequiredView(source, R.id.mine_view, "field 'mineView'");
        target.mineView = finder.castView(view, R.id.mine_view, "field 'mineView'");
        view = finder.findRequiredView(source, R.id.top_container, "field 'homeTitle'");
        target.homeTitle = view;
        view = finder.findRequiredView(source, R.id.dropview, "field 'webView'");
        target.webView = finder.castView(view, R.id.dropview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.sign, "field 'signTextView'");
        target.signTextView = finder.castView(view, R.id.sign, "field 'signTextView'");
    }

    /**
     * Must null exactly the fields that bind sets; a field bound in bind but left out here would
     * keep its view after unbind.
     */
    @Override public void unbind(T target) {
        target.homeLinearLayout = null;
        target.mineLinearLayout = null;
        target.scrollview = null;
        target.mineView = null;
        target.homeTitle = null;
        target.webView = null;
        target.signTextView = null;
    }
}
