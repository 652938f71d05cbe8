/*
 * A centered two-button dialog with a title and a message. All four constructors set up the same
 * layout and texts. The ones taking a trailing int also make the window a system alert type; that
 * int's value is never read, and only its presence picks the overload. Callers supply the click
 * handlers and can reach the public buttons later to change them.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class LeftAndRightDialog extends Dialog {

    public TextView leftButton;

    public TextView rightButton;

    TextView titleView;
    TextView contentView;

    public LeftAndRightDialog(Context context, String title, String content,
                              String leftButtonText, String rightButtonText,
                              View.OnClickListener left, View.OnClickListener right) {
        // Both constructors without a theme fall back to the CustomProgressDialog style.
        this(context, R.style.CustomProgressDialog,title,content,leftButtonText,rightButtonText,left,right);
    }

    public LeftAndRightDialog(Context context, String title, String content,
                              String leftButtonText, String rightButtonText,
                              View.OnClickListener left, View.OnClickListener right, int TopLayer) {
        this(context, R.style.CustomProgressDialog,title,content,leftButtonText,rightButtonText,left,right, TopLayer);

    }

    public LeftAndRightDialog(Context context, int theme, String title, String content,
                              String leftButtonText, String rightButtonText,
                              View.OnClickListener left, View.OnClickListener right) {
        super(context, theme);
        this.setContentView(R.layout.left_and_right_dialog);
        // The window's attributes object is changed in place.
        this.getWindow().getAttributes().gravity= Gravity.CENTER;

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        leftButton = (TextView) findViewById(R.id.left_btn);
        rightButton = (TextView) findViewById(R.id.right_btn);

        // An empty listener makes the frame clickable, so taps on it are consumed there instead of
        // reaching views behind it.
        this.findViewById(R.id.frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        this.titleView.setText(title);
        this.contentView.setText(content);
        this.leftButton.setText(leftButtonText);
        this.rightButton.setText(rightButtonText);
        // A null listener leaves that button without a handler, so tapping it does nothing and the
        // dialog stays open.
        if (left != null) {
            this.leftButton.setOnClickListener(left);
        }
        if (right != null) {
            this.rightButton.setOnClickListener(right);
        }
    }

    public LeftAndRightDialog(Context context, int theme, String title, String content,
                              String leftButtonText, String rightButtonText,
                              View.OnClickListener left, View.OnClickListener right, int TopLayer) {
        super(context, theme);
        this.setContentView(R.layout.left_and_right_dialog);
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.gravity= Gravity.CENTER;
        // TYPE_SYSTEM_ALERT lets the dialog appear above other apps without an activity window,
        // and on Android this needs the SYSTEM_ALERT_WINDOW permission.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        leftButton = (TextView) findViewById(R.id.left_btn);
        rightButton = (TextView) findViewById(R.id.right_btn);

        this.findViewById(R.id.frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        this.titleView.setText(title);
        this.contentView.setText(content);
        this.leftButton.setText(leftButtonText);
        this.rightButton.setText(rightButtonText);
        if (left != null) {
            this.leftButton.setOnClickListener(left);
        }
        if (right != null) {
            this.rightButton.setOnClickListener(right);
        }
    }

}
