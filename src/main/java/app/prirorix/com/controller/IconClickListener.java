/*
 * Handles a tap in the icon grid by setting the icon column to the tapped URL on every row whose
 * listid equals the dialog's list id. The dialog is dismissed first, then the one-operation batch
 * is applied through the activity's content resolver. Remote and operation failures are only
 * printed.
 */
package app.prirorix.com.controller;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import app.prirorix.com.listsContentProvider;

import java.util.ArrayList;

final class IconClickListener implements AdapterView.OnItemClickListener
{
  final IconPickerDialog dialog;

  IconClickListener(final IconPickerDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    final ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

    // The grid position indexes iconUrls directly, matching the order the adapter draws cells in.
    batch.add(ContentProviderOperation.newUpdate(listsContentProvider.contentUri).withSelection("listid = ?", new String[] { dialog.getListId() })
        .withValue("icon", dialog.iconSet.iconUrls[position]).build());
    dialog.dismissAllowingStateLoss();
    try
    {
      dialog.getActivity().getContentResolver().applyBatch("app.prirorix.com.LISTS.contentprovider", batch);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    catch (OperationApplicationException e)
    {
      e.printStackTrace();
    }
  }
}
