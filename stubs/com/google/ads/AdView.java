// Stand-in for the ad SDK (not served by any registry here): a banner that reaches no ad server.
// It measures to its AdSize and shows a plain grey bar; loadAd tells the listener an ad was
// received, posted to the UI thread; destroy stops the callbacks and clears the bar.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize size;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
		setBackgroundColor(Color.GRAY);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always reports a received ad and never a failure, unlike the SDK, which requests one over
	 * the network and may call onFailedToReceiveAd.
	 */
	public void loadAd(AdRequest request) {
		handler.post(() -> {
			if (listener != null) {
				listener.onReceiveAd(this);
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(size.getWidth() * density), Math.round(size.getHeight() * density));
	}
}
