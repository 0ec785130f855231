package com.unity3d.player;

/**
 * Stand-in for the Unity engine's UnityPlayerActivity, the activity a game's launcher extends.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
