/*
 * Handles what 147401, whose obj is a list of entries. The entries are appended to the fragment's
 * members and shown in suggestionsList through its adapter, and the fragment's dialog is then
 * dismissed unless the activity is finishing.
 */
package app.prirorix.com;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class ListEditorMessageHandler extends Handler {
	
	final ListEditorDialogFragment fragment;
	
    ListEditorMessageHandler(ListEditorDialogFragment editor) {
        this.fragment = editor;
    }
    
    @Override
    public final void handleMessage(Message message) {
    	
    	switch (message.what) {
		case 147401:
    	
          try {
         // A wrong obj type or a missing list or adapter is caught here, and the dismiss below
         // still runs.
         List friends = (List) message.obj;
          fragment.members.addAll(friends);
          
          fragment.suggestionsList.setAdapter(fragment.adapter);
          fragment.suggestionsList.setVisibility(View.VISIBLE);
              
          fragment.adapter.notifyDataSetChanged();
      	  } catch(Exception e) {
      		  
      	  }
      		  
      	  
          if(fragment.getActivity().isFinishing() != true) {
        	  if(fragment.dialog != null) {
        	fragment.dialog.dismiss();
        	  }
		}
          break;
		default:
			break;
		}
    }

	
}
