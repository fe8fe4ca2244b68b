/*
 * Wraps HUISwitchForAndroid so it can be used as a HUISwitchViewBase. During construction, init
 * registers one inner listener through the superclass's own listener type. That listener passes
 * each checked change to mListen, with this view as the View argument, and does nothing while
 * mListen is null. The overriding setter only replaces mListen, so the inner listener stays
 * registered.
 */
package hik.common.hui.list.widget.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

import hik.common.hui.huiswitch.HUISwitchForAndroid;

public class HUIAndroidSwitchView extends HUISwitchForAndroid  implements HUISwitchViewBase   {

	HUISwitchViewBase.OnCheckedChangeListener mListen;

	public HUIAndroidSwitchView(Context context) {
        this(context, null);
    }

    public HUIAndroidSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HUIAndroidSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); 
        init();
    }
	 
	@Override
	public void setOnCheckedChangeListener(HUISwitchViewBase.OnCheckedChangeListener listener) {
		// Passing null stops forwarding; a new call replaces the earlier listener.
		this.mListen = listener;
	}
	
	private void init() {
		// The argument is HUISwitchForAndroid's listener type, so this calls the superclass
		// overload and not the setter above.
		this.setOnCheckedChangeListener(new HUISwitchForAndroid.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(Switch switchBtn, boolean isChecked) {
				if (mListen != null) {
					// Listeners receive this wrapper rather than the Switch passed in.
					mListen.onCheckedChanged(HUIAndroidSwitchView.this, isChecked);
				}
			}
		});
	}

	@Override 
	public View getView() {
		return this;
	}
   
}
