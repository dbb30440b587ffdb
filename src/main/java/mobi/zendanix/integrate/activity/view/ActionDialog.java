/*
 * Base dialog that holds two optional listener sets for subclasses to fire: a click listener with
 * download and exit, and an action listener with install, exit and cancel. Both constructors let a
 * touch outside the dialog cancel it.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 
 * action监听的Dialog
 * 
 */

public class ActionDialog extends Dialog {

	/**
	 * Null until set; subclasses check for null before each call, so an unset listener makes its
	 * buttons do nothing.
	 */
	protected OnDialogClickListener clickListener;

	protected OnDialogActionListener actionListener;

	public interface OnDialogClickListener {

		public void onDownload(Dialog dialog, String url);

		public void onExitClick(Dialog dialog);
	}

	public interface OnDialogActionListener {

		public void onInstallClick(Dialog dialog);

		public void onExitClick(Dialog dialog);

		public void onCancelClick(Dialog dialog);

	}

	public ActionDialog(Context context) {
		super(context);
		// Subclasses that later call setCanceledOnTouchOutside(false) in their own setup replace
		// this default.
		setCanceledOnTouchOutside(true);
	}

	public ActionDialog(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(true);
	}

	public void setClickListener(OnDialogClickListener onDialogClicklListener) {
		this.clickListener = onDialogClicklListener;
	}

	public OnDialogClickListener getClickListener() {
		return clickListener;
	}

	public OnDialogActionListener getActionListener() {
		return actionListener;
	}

	public void setActionListener(
			OnDialogActionListener onInstallClicklListener) {
		this.actionListener = onInstallClicklListener;
	}

}
