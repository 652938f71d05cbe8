/*
 * Drives a photo-source picker overlay: show makes it visible and animates its panel in, and each
 * button hides it again after telling the listener what was chosen. The listener is a public field
 * that may be left null, in which case a choice only hides the overlay.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.R;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class PicChooseView implements View.OnClickListener {
	/**
	 * Receives 0 for take-a-photo and 1 for pick-a-picture.
	 */
	public PicChooseListener listener;
	public View contentView;
	public View popPanel;

	public PicChooseView(View contentView) {
		this.contentView = contentView;
		// The whole overlay is clickable; its own click hides it only when its id is
		// pic_pick_container.
		this.contentView.setOnClickListener(this);
		popPanel = contentView.findViewById(R.id.ss5);
		contentView.findViewById(R.id.cancel_p).setOnClickListener(this);
		contentView.findViewById(R.id.take_a_photo).setOnClickListener(this);
		contentView.findViewById(R.id.get_a_picture).setOnClickListener(this);
	}

	public void hidden() {
		this.contentView.setVisibility(View.GONE);
	}

	public void show() {
		this.contentView.setVisibility(View.VISIBLE);
		Context context = contentView.getContext();
		Animation popIn = AnimationUtils.loadAnimation(context, R.anim.pop_in);
		// The loaded animation's duration is overridden to 500 ms.
		popIn.setDuration(500);
		popPanel.setAnimation(popIn);
		popIn.start();
	}

	public interface PicChooseListener {
		void notifyPicChoose(int choice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_pick_container:
			hidden();
			break;
		case R.id.cancel_p:
			hidden();
			break;
		case R.id.take_a_photo:
			if (null != listener) {
				listener.notifyPicChoose(0);
			}
			hidden();
			break;
		case R.id.get_a_picture:
			if (null != listener) {
				listener.notifyPicChoose(1);
			}
			hidden();
			break;
		}
	}
}
