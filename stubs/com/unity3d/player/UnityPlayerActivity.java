// Stand-in for Unity's UnityPlayerActivity; Unity's engine is not rebuilt here. A plain Activity
// that plays no scene, so that MainActivity runs on Android.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
