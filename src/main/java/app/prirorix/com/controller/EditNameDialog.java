/*
 * setName must be called before the dialog is shown. onCreateDialog fills the text box from that
 * name, and the positive button uses it to pick the row to update. The negative button only closes
 * the dialog.
 */
package app.prirorix.com.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import app.prirorix.com.R;
import app.prirorix.com.listsContentProvider;

/**
 * Text box holding a list's name; OK stores the new name on the user-created root row that has the
 * old one.
 */
public final class EditNameDialog extends DialogFragment
{
  private String   name;
  private EditText nameEdit;

  public final void setName(final String name)
  {
    this.name = name;
  }

  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState)
  {
    nameEdit = new EditText(getActivity());
    nameEdit.setId(R.id.editTextcreate);
    nameEdit.setText(name);
    return new AlertDialog.Builder(getActivity()).setView(nameEdit)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            // Trimming makes whitespace-only input count as empty, so it is ignored.
            String newName = nameEdit.getText().toString().trim();
            if (newName.length() > 0)
            {
              ContentValues values = new ContentValues();
              values.put("name", newName);
              // The update writes membername as well, keeping it equal to the new name.
              values.put("membername", newName);
              // Only the user-created root row with the old name matches. With no match, the
              // update changes nothing.
              getActivity().getContentResolver().update(listsContentProvider.contentUri, values,
                  "name=? AND root=1 AND usercreated=1", new String[] { name });
            }
          }
        }).setNegativeButton(R.string.no, null).create();
  }
}
