// Stand-in for Unity's UnityPlayer; Unity's engine is not rebuilt here. UnitySendMessage plays no
// scene and answers nothing: it logs one line with the game object, the method and the message.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
