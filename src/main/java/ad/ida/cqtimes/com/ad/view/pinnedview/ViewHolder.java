/*
 * Holds one public TextView field for a list item's company text.
 */
package ad.ida.cqtimes.com.ad.view.pinnedview;

import android.widget.TextView;

public class ViewHolder {
    /**
     * ListView的Item的公司
     */
    public TextView company_item;

}
