/*
 * Shared interface for both switch wrappers, so callers can hold either one as a single type.
 * getView returns the wrapper itself, and listeners receive that View along with the new checked
 * state.
 */
package hik.common.hui.list.widget.switchview;

import android.view.View;
import android.view.ViewGroup;

public interface HUISwitchViewBase {
	boolean isChecked();
	void setChecked(boolean checked);
	boolean isEnabled();
	void setEnabled(boolean enabled);
	ViewGroup.LayoutParams getLayoutParams();
	void setOnCheckedChangeListener(OnCheckedChangeListener listener);
	public static interface OnCheckedChangeListener {
		void onCheckedChanged(View view, boolean isChecked); 
	}
	public View getView();
	public void setCheckedColor(int color);
	public void setVisibility(int visibility);
}
