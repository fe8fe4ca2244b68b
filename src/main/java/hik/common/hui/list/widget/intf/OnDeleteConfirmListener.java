/*
 * Receives the confirm dialog's two button choices, each just before it dismisses.
 */
package hik.common.hui.list.widget.intf;

public interface OnDeleteConfirmListener {
	void onSure();
	void onCancel();
}
