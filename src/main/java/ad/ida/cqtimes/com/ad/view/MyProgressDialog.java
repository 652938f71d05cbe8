/*
 * Shows a centered modal spinner with a caption, and the dialog closes itself as soon as its
 * window loses focus. The constructor lays out the view, sets the caption and starts the progress
 * view's animation on a later pass of the main looper.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class MyProgressDialog extends Dialog{

	CircularProgressView progressView;
	Thread updateThread;
	/**
	 * Uses the CustomProgressDialog theme.
	 */
	public MyProgressDialog(Context context,String showText) {
		this(context, R.style.CustomProgressDialog,showText);
	}

	public MyProgressDialog(Context context, int theme,String showText) {
		super(context,theme);
		this.setContentView(R.layout.progressdialog);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
	    progressView = (CircularProgressView)findViewById(R.id.progress_view);
	    TextView textView = (TextView)findViewById(R.id.text);
	    textView.setText(showText);
	    progressView.setIndeterminate(true);
	    // A delay of 0 still posts, so the animation starts after the constructor returns.
	    startAnimationThreadStuff(0);
	}
	
	private void startAnimationThreadStuff(long delay) {
	    if (updateThread != null && updateThread.isAlive()) {
	      updateThread.interrupt();
	    }

	    final Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {

	      public void run() {
	        // The constructor makes the view indeterminate, so from there this branch is skipped
	        // and only startAnimation runs; in determinate mode a worker thread posts a step of 10
	        // every 250 ms, so a max of 100 fills in about 2.5 seconds.
	        if (!progressView.isIndeterminate()) {
	          progressView.setProgress(0);

	          updateThread = new Thread(new Runnable() {

	            public void run() {
	              while (progressView.getProgress() < progressView.getMaxProgress() && !Thread.interrupted()) {

	                handler.post(new Runnable() {

	                  public void run() {
	                    progressView.setProgress(progressView.getProgress() + 10);
	                  }
	                });

	                SystemClock.sleep(250);
	              }
	            }
	          });
	          updateThread.start();
	        }

	        progressView.startAnimation();
	      }
	    }, delay);
	  }
	
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	   // Any loss of focus dismisses the dialog, so it cannot stay up behind another window.
	   if (!hasFocus) {
	     this.dismiss();
	   }
	 }

}
