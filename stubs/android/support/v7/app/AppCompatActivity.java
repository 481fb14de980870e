// Stand-in for the Android Support Library's AppCompatActivity, which no registry reached here serves.
// Game uses only what android.app.Activity already does, so this is a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike AppCompatActivity, this needs no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
