/*
 * Shows an update prompt two seconds after the broadcast arrives. onReceive copies des, url and
 * force from the intent into fields and posts this Runnable with a 2000 ms delay. run then
 * messages the handler, which builds a non-cancelable two-button dialog from those fields. The
 * left button starts DownloadServices with the url; the right button closes the dialog and, when
 * force is 1, exits the process.
 */
package ad.ida.cqtimes.com.ad.receiver;

import ad.ida.cqtimes.com.ad.R;
import ad.ida.cqtimes.com.ad.services.DownloadServices;
import ad.ida.cqtimes.com.ad.view.LeftAndRightDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DialogReceiver extends BroadcastReceiver implements Runnable {

	Context context;
	String des;
	String url;
	int force;

	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the receiver.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			final LeftAndRightDialog dialog = new LeftAndRightDialog(context,
					context.getString(R.string.update_version), des,
					context.getString(R.string.update),
					context.getString(R.string.cancel_string), null, null,
					1);

			dialog.leftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent(context, DownloadServices.class);
					i.putExtra("url", url);
					i.putExtra("notifyId", 0);
					context.startService(i);

					dialog.dismiss();
				}
			});

			dialog.rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (force == 1) {
						// 按退出
						System.exit(0);
					}
				}
			});
			dialog.setCancelable(false);
			dialog.show();

		}

	};

	@Override
	public void onReceive(Context context, Intent intent) {
		showUpdateDlg(context, intent);
		// Stops an ordered broadcast from reaching lower-priority receivers.
		abortBroadcast();
	}

	/**
	 * 弹出更新dialog
	 * 
	 * @param context
	 * @param intent
	 *            数据包含：des(描述)|url(下载地址)|force(1-强制更新，0-非强制更新)
	 */
	private void showUpdateDlg(final Context context, final Intent intent) {
		des = intent.getStringExtra("des");
		url = intent.getStringExtra("url");
		force = intent.getIntExtra("force", 0);
		this.context = context;
		handler.postDelayed(this, 2000);
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
	}

}
