/*
 * Wraps HUISwitch so it can be used as a HUISwitchViewBase. During construction, init turns off
 * the indicator and registers one inner listener that forwards each checked change to mListen,
 * with this view as the View argument. The overriding setter only swaps mListen, so forwarding
 * begins as soon as a listener is stored.
 */
package hik.common.hui.list.widget.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import hik.common.hui.huiswitch.HUISwitch;

public class HUIIOSSwitchView extends HUISwitch  implements HUISwitchViewBase   {
 

	HUISwitchViewBase.OnCheckedChangeListener mListen;

	public HUIIOSSwitchView(Context context) {
        this(context, null);
    }

    public HUIIOSSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HUIIOSSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle); 
        init();
    }
	 
	@Override
	public void setOnCheckedChangeListener(HUISwitchViewBase.OnCheckedChangeListener listener) {
		// A null listener leaves changes unreported; each call replaces the previous one.
		this.mListen = listener;
	}
	
	private void init() {
		setShowIndicator(false);
		// The HUISwitch listener type selects the superclass overload, not the override above.
		this.setOnCheckedChangeListener(new HUISwitch.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(HUISwitch switchView, boolean isChecked) {
				if (mListen != null) {
					mListen.onCheckedChanged(HUIIOSSwitchView.this, isChecked);
				}
			}
		});
	}
	
	@Override
	public View getView() {
		return this;
	}
}
