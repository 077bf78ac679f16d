/*
 * Builds Android dialogs by type. getDialog switches on the requested dlgTypes value and returns
 * null for any type without a case. The no-connection type gives an alert with a title and a
 * single neutral button whose listener only dismisses it.
 */
package com.lanrazo.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quaratra.jqm3.R;

public class DialogFactory 
{
	public enum dlgTypes
	{
		dlgTypeNoInternetConnection,
	}
	
	protected DialogFactory()
	{
	}
	
	public static Dialog getDialog(dlgTypes dlgType, Context context)
	{
		Dialog resultDlg = null;
		
		switch (dlgType) 
		{
			case dlgTypeNoInternetConnection:
					resultDlg = getNoInternetConnectionDlg(context);
				break;
		}
		
		// The dialog is created but not shown; callers must call show() themselves.
		return resultDlg;
	}
	
	private static Dialog getNoInternetConnectionDlg(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		DialogInterface.OnClickListener dlgOnClickListener = new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		};

		return builder.setTitle(R.string.noInternetConnetions)
				.setNeutralButton(R.string.ok, dlgOnClickListener)
				.create();
	}

}
