/*
 * Wraps a tab-like row whose first child is its title and whose second child is a cursor mark. A
 * click highlights the row and then reports it to the listener, which can call unSelect on the
 * other items.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemView implements View.OnClickListener {

    public LinearLayout contentView;
    public TextView titleView;
    public View cursorView;
    public ItemViewClickListener itemClickListener;

    public interface ItemViewClickListener {
        void onItemClick(ItemView item);
    }

    public ItemView(LinearLayout view) {
        contentView = view;
        titleView = (TextView) view.getChildAt(0);
        cursorView = view.getChildAt(1);
        contentView.setOnClickListener(this);
    }

    private void select(){
        titleView.setTextColor(contentView.getResources().getColor(R.color.mine_icon_color));
        cursorView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the colour and hides the cursor with INVISIBLE, so the row keeps its space.
     */
    public void unSelect(){
        titleView.setTextColor(contentView.getResources().getColor(R.color.money_color));
        cursorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        select();
        if(itemClickListener != null){
            itemClickListener.onItemClick(this);
        }
    }
}
