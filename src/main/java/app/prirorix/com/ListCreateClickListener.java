package app.prirorix.com;

import android.content.ContentValues;
import android.view.View;

import app.prirorix.com.controller.IconPickerDialog;

/**
 * Creates a user list named by the text box: a root row owned by the current user with a new list
 * id, then opens the icon picker for it. An empty name creates nothing.
 */
final class ListCreateClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    ListCreateClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String name = owner.nameEditText.getText().toString().trim();
        if (name.length() == 0) {
            return;
        }
        String listid = Utility.currentUserId + "_" + System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("listid", listid);
        values.put("name", name);
        values.put("membername", name);
        values.put("memberuid", "");
        values.put("root", 1);
        values.put("ownerid", Utility.currentUserId);
        values.put("usercreated", 1);
        owner.getActivity().getContentResolver().insert(listsContentProvider.contentUri, values);
        owner.nameEditText.setText("");
        owner.callbackHandler.sendEmptyMessage(0);
        IconPickerDialog picker = new IconPickerDialog();
        picker.setListId(listid);
        picker.show(owner.getFragmentManager(), "IconPickerDialog");
    }
}
