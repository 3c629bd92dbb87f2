/*
 * Callbacks matching each Activity lifecycle step, plus new intents and activity results, so an
 * implementer can act on every event its host delivers.
 */
package work.zs.mid.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity生命周期转发
 */
public interface SDKActivityLifecycle {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Unlike the lifecycle methods above, this and onActivityResult get no Activity, so an
     * implementer that needs one must keep its own reference.
     */
    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
