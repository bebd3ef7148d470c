/*
 * Stand-in for the Unity engine's host activity (outside code, not in the first commit):
 * a plain Activity, with no engine behind it.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's, this starts no player.
 */
public class UnityPlayerActivity extends Activity {
}
