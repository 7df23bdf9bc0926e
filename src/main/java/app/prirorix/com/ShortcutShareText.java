/*
 * Builds a home-screen shortcut result for the activity that started it, then finishes without
 * showing anything. The shortcut opens ShareText with no extras, so ShareText restores the saved
 * draft, and it uses the ffwrite string and the share-text icon.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShortcutShareText extends Activity {
	
	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(ShortcutShareText.this,R.drawable.iconsharetext);

            Intent setResultIntent = new Intent();
            Intent intent = new Intent(ShortcutShareText.this, ShareText.class);
            setResultIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            setResultIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ShortcutShareText.this.getString(R.string.ffwrite));
            setResultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            setResult(RESULT_OK, setResultIntent);
    
            finish();
    }
}
