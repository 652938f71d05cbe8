package ad.ida.cqtimes.com.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that can step itself every two seconds and moves one item per fling.
 */
public class MyGallery extends Gallery implements Runnable{

	public int currentIndex = 0;
	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		  currentIndex = 0;
	}
	// Advances the selection and schedules the next step two seconds later
	public Handler handler = new Handler()
	{  
		@Override  
		public void handleMessage(Message msg) {  
			super.handleMessage(msg);   
			// Each tick selects the item after the one shown, back to the first after the last.
			currentIndex = getSelectedItemPosition() < getCount() - 1 ? getSelectedItemPosition() + 1 : 0;
			MyGallery.this.setSelection(currentIndex);     
			// Removing pending runs first keeps a single two-second loop even if setAutoChange is
			// called again.
			removeCallbacks(MyGallery.this); 
			handler.postDelayed(MyGallery.this, 2000);       
		}
	}; 
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger moved right, which maps to showing the item on the left.
		return e2.getX() > e1.getX();
	}
	
	/**
	 * Starts the loop: run sends a message, the handler advances and posts run again.
	 */
	public void setAutoChange(){
		handler.postDelayed(this, 2000);      
	}
	
	@Override  
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
			float velocityY) {  
		int keyCode;  
		if (isScrollingLeft(e1, e2)) {   
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;  
		} else {  
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;  
		};   
		// Turning the fling into a D-pad key moves exactly one item instead of a momentum scroll.
		onKeyDown(keyCode, null);  

		return true;  
	}

	@Override
	public void run() {
		 handler.sendEmptyMessage(0); 
	}  

	// The loop ends when the gallery leaves its window, as its screen is destroyed.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(this);
		handler.removeMessages(0);
	}

}
