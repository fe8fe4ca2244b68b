/*
 * Builds a centered delete-confirmation dialog with a title, a message and two buttons. The
 * Builder only stores the title, message and listener; create() constructs the dialog, copies
 * those values into it, and then sizes its window. The constructor inflates the layout and wires
 * both button clicks before create() applies any values, so the text views already exist when the
 * setters run. Each button calls the matching listener method, if a listener is set, and then
 * dismisses the dialog.
 */
package hik.common.hui.list.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hik.common.hui.list.R;
import hik.common.hui.list.widget.intf.OnDeleteConfirmListener;

public class HUIDeleteConfirmDialog extends Dialog {

	/**
	 * May be null; the buttons then only dismiss the dialog.
	 */
	protected OnDeleteConfirmListener mListener;
	
	 public static class Builder {
		private final Context context;
	    private String title;
	    private String message;
	    private OnDeleteConfirmListener listener;
	    
	    public Builder(Context context) {
	      this.context = context;
	    }
	    
	    public HUIDeleteConfirmDialog.Builder setOnDeleteConfirmListener(OnDeleteConfirmListener listener) {
	    	this.listener = listener;
	    	return this;
	    }
	    
	    public HUIDeleteConfirmDialog.Builder setTitle(String title) {
	    	this.title = title;
	    	return this;
	    }
	    
	    public HUIDeleteConfirmDialog.Builder setMessage(String msg) {
	    	this.message = msg;
	    	return this;
	    }
	    
	    /**
	     * Each call builds a new dialog from the Builder's current values, so one Builder can
	     * produce several dialogs.
	     */
	    public HUIDeleteConfirmDialog create() {
	    	HUIDeleteConfirmDialog dialog = new HUIDeleteConfirmDialog(context);
	    	dialog.setOnDeleteConfirmListener(listener);
	    	dialog.setMsgTitle(title);
	    	dialog.setMessage(message);
	    	// The width comes from the default display of the Builder's context, in pixels.
	    	Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            display.getHeight();
	    	Window window = dialog.getWindow();
	    	WindowManager.LayoutParams lp = window.getAttributes();
	    	window.setGravity(Gravity.CENTER);
	    	// dialog takes 90% of the screen width
	    	int x = (int)(0.9 * width);
	    	// The dialog width is 90% of the display width, cut to an int; for example, a width of
	    	// 1080 gives 0.9 * 1080 = 972.
	    	lp.width = x; 
	        window.setAttributes(lp);
	    	return dialog;
	    }
	 } 
	
	protected HUIDeleteConfirmDialog(Context context) {  
		this(context, 0);
	} 
	
	/**
	 * The one-argument constructor passes 0 here as the theme for Dialog.
	 */
	protected HUIDeleteConfirmDialog(Context context, int theme) {  
	    super(context, theme);  
	    // This must run in the constructor, because setMessage and setMsgTitle write into views
	    // that only exist after inflation.
	    this.init();
	}
	
	
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());  
	    // The layout is inflated with no parent and becomes the content view once the click
	    // listeners are attached.
	    View layout = inflater.inflate(R.layout.hui_list_itemdelete_dialog, null);
	    mTVSure = (TextView)layout.findViewById(R.id.hui_recyclerview_itemdelete_dialog_sure);
	    mTVCancel = (TextView)layout.findViewById(R.id.hui_recyclerview_itemdelete_dialog_cancel);
	    mTVTitle = (TextView)layout.findViewById(R.id.hui_recyclerview_itemdelete_dialog_title);
	    mTVContent = (TextView)layout.findViewById(R.id.hui_recyclerview_itemdelete_dialog_context);
	    initListener();
	    
	    setContentView(layout);
	}
	
	private void initListener() {
		mTVSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onSure();
				}
				// Dismissal follows the callback, so the listener runs while the dialog is still
				// showing.
				dismiss(); 
			}
		});
		
		mTVCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCancel();
				}
				dismiss(); 
			}
		});
	}
	
	protected TextView mTVSure;
	protected TextView mTVCancel;
	protected TextView mTVTitle;
	protected TextView mTVContent;
	
	private void setMessage(String msg) {
		if (msg != null) { 
			// The message is the format argument for the content string resource; a null message
			// leaves the layout's own text.
			mTVContent.setText(String.format(getContext().getResources().getString(R.string.hui_list_itemdelete_dialog_content) , msg)); 
		}
	}
	
	private void setMsgTitle(String title) {
		if (title != null) { 
			// A null title keeps whatever text the layout defines.
			mTVTitle.setText(title); 
		}
	}
	
	private void setOnDeleteConfirmListener(OnDeleteConfirmListener listener) {
		this.mListener = listener;
	}
}
