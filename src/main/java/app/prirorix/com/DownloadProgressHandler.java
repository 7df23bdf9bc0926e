/*
 * Drives the download progress dialog from messages posted to this handler. 1004 shows an
 * indeterminate connecting spinner, and 1000 replaces it with a horizontal bar sized to the file.
 * 1002 moves the bar, 1001 closes it and reports completion, 1003 cancels and interrupts the
 * download thread, and 1005 closes the dialog and shows a text. The dialog lives in the activity's
 * progressDialog field, and each new dialog first dismisses the old one, so at most one is on
 * screen.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class DownloadProgressHandler extends Handler
{
	final ImageView_News activity;

	DownloadProgressHandler(ImageView_News news)
	{
		this.activity = news;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1000:
			if (message.obj != null && message.obj instanceof String)
			{
				// arg1 carries the total size, which becomes the bar's maximum; later 1002
				// messages report progress in the same units through their own arg1.
				int fileSize = message.arg1;
				activity.localPath = (String) message.obj;
				String title = activity.context.getString(R.string.progress_dialog_title_downloading);
				String message2 = activity.context.getString(R.string.progress_dialog_message_prefix_downloading);
				message2 += " " + activity.localPath;

				activity.dismissProgress();

				activity.progressDialog = new ProgressDialog(activity.context);
				activity.progressDialog.setTitle(title);
				activity.progressDialog.setMessage(message2);
				activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				activity.progressDialog.setProgress(0);
				activity.progressDialog.setMax(fileSize);

				// Cancelling the dialog, for example with the back key, sends 1003 back to this
				// handler, which interrupts the download thread and tells the user.
				Message cancelMessage = Message.obtain(this, 1003);
				activity.progressDialog.setCancelMessage(cancelMessage);
				activity.progressDialog.setCancelable(true);

				try
				{
					// No dialog is shown once the activity is finishing, and any exception from
					// show() is caught and dropped.
					if (!activity.isFinishing())
						activity.progressDialog.show();
				}
				catch (Exception e1)
				{

				}
			}
			break;
		case 1001:
			activity.dismissProgress();

			try
			{
				ImageView_News.showLocalFileNotification(this.activity);
			}
			catch (Exception e)
			{
			}
			activity.showToast(activity.getString(R.string.user_message_download_complete));
			break;
		case 1002:
			// A progress update that arrives while no dialog exists is ignored.
			if (activity.progressDialog != null)
			{
				int progress = message.arg1;
				activity.progressDialog.setProgress(progress);
			}
			break;
		case 1003:
			if (activity.downloadThread != null)
			{
				activity.downloadThread.interrupt();
			}

			activity.dismissProgress();

			String msg = activity.getString(R.string.user_message_download_canceled);
			activity.showToast(msg);
			break;
		case 1004:
			if (message.obj != null)
			{
				if (message.obj instanceof String)
				{

					String url = (String) message.obj;
					String urlPart = url;
					// Texts longer than 8 characters are cut to their first seven characters plus
					// an ellipsis, so a 10-character text becomes 7 characters and "...", while
					// one of 8 or fewer stays whole.
					if (urlPart.length() > 8)
					{
						urlPart = urlPart.substring(0, 7);
						urlPart = urlPart + "...";
					}
					String title = activity.context.getString(R.string.progress_dialog_title_connecting);
					String message1 = activity.context.getString(R.string.progress_dialog_message_prefix_connecting);
					message1 += " " + urlPart;

					activity.dismissProgress();

					activity.progressDialog = new ProgressDialog(activity.context);
					activity.progressDialog.setTitle(title);
					activity.progressDialog.setMessage(message1);
					activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					activity.progressDialog.setIndeterminate(true);
					Message cancelMessage = Message.obtain(this, 1003);
					activity.progressDialog.setCancelMessage(cancelMessage);

					try
					{
						if (!activity.isFinishing())
							activity.progressDialog.show();
					}
					catch (Exception e)
					{
					}
				}
			}
			break;
		case 1005:
			if (message.obj != null)
			{
				if (message.obj instanceof String)
				{

					String msg2 = (String) message.obj;

					activity.dismissProgress();

					activity.showToast(msg2);
				}
			}
			break;
		default:
			break;
		}
	}
}
