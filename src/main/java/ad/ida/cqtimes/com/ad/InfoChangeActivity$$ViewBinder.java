/*
 * Binds the four InfoChangeActivity view fields by id and sets them back to null on unbind. Each
 * lookup is required, so a layout missing any of these ids fails at bind time. deleteView and
 * okButton stay plain Views, while the title and input are cast to their widget types.
 */
package ad.ida.cqtimes.com.ad;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class InfoChangeActivity$$ViewBinder<T extends ad.ida.cqtimes.com.ad.InfoChangeActivity>
implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.x, "field 'deleteView'");
        target.deleteView = view;
        view = finder.findRequiredView(source, R.id.input, "field 'inputEditText'");
        target.inputEditText = finder.castView(view, R.id.input, "field 'inputEditText'");
        view = finder.findRequiredView(source, R.id.ok_btn, "field 'okButton'");
        target.okButton = view;
    }

    /**
     * Clears the same four fields that bind assigns.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.deleteView = null;
        target.inputEditText = null;
        target.okButton = null;
    }
}
