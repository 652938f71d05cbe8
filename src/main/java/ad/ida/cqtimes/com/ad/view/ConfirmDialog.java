/*
 * Builds a centred dialog from the confirm_dialog layout with a title, content text and one
 * labelled button; tapping the frame view dismisses it.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ConfirmDialog extends Dialog{
	TextView titleView;
	TextView contentView;
	public TextView leftButton;
	/**
	 * Uses the CustomProgressDialog style as the dialog theme.
	 */
	public ConfirmDialog(Context context,String title,String content,String leftText,View.OnClickListener leftClick) {
        this(context, R.style.CustomProgressDialog,title,content,leftText,leftClick);
    }

    public ConfirmDialog(Context context, int theme,String title,String content,String leftText,View.OnClickListener leftClick) {
        super(context, theme);
        setContentView(R.layout.confirm_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        titleView = (TextView)findViewById(R.id.title);
        contentView = (TextView)findViewById(R.id.content);
        leftButton = (TextView)findViewById(R.id.left_btn);
        findViewById(R.id.frame).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        titleView.setText(title);
        contentView.setText(content);
        leftButton.setText(leftText);
        // With a null leftClick the button gets no handler, but leftButton is public so callers
        // can attach one later; the button never dismisses the dialog by itself.
        if(leftClick!=null){
            leftButton.setOnClickListener(leftClick);
        }
    }
}
