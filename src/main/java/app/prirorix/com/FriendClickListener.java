/*
 * Handles taps in the friends list. A position backed by a row of the adapter's cursor opens
 * UserExplorer for that friend. Any position at or past the cursor's row count opens the mobile
 * Facebook friends page in FacebookWVactivity without margins. On API 21 and up that page opens
 * with a scene transition; earlier versions use a slide animation.
 */
package app.prirorix.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.transition.AutoTransition;
import android.view.View;
import android.widget.AdapterView;

final class FriendClickListener implements AdapterView.OnItemClickListener {
    final FriendsList friendsList;

    FriendClickListener(FriendsList friendsList) {
        this.friendsList = friendsList;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String friendName;
        Cursor cursor = this.friendsList.friendsAdapter.getCursor();
        // Positions below getCount() map one to one onto cursor rows. For example, with 5 friends,
        // positions 0 to 4 open a profile and position 5 falls through to the web page.
        if (position < cursor.getCount()) {
            cursor.moveToPosition(position);
            String friendID = cursor.getString(cursor.getColumnIndex("friendid"));
            friendName = cursor.getString(cursor.getColumnIndex("friendname"));
            Intent intent = new Intent(this.friendsList, UserExplorer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each extra is wrapped in its own try block, so a failure leaves that key out but
            // still starts the activity.
            try {
                intent.putExtra("userID", friendID);
            } catch (Exception e) {
            }
            intent.putExtra("category", "user");
            try {
                intent.putExtra("userName", friendName);
            } catch (Exception e) {
            }
            this.friendsList.startActivity(intent);
            this.friendsList.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
            return;
        }
        Intent webIntent = new Intent(this.friendsList, FacebookWVactivity.class);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.putExtra("url", "https://m.facebook.com/friends");
        webIntent.putExtra("nomargins", true);
        // Both window transitions are set before the launch so the scene transition has them to
        // run; these calls need API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            this.friendsList.getWindow().setExitTransition(new AutoTransition());
            this.friendsList.getWindow().setEnterTransition(new AutoTransition());
        }
        ActionBarActivity activity = this.friendsList;
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up the scene-transition options take the place of
            // overridePendingTransition, which is why the slide animation appears only in the else
            // branch.
            activity.startActivity(webIntent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            activity.startActivity(webIntent);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        }
    }
}
