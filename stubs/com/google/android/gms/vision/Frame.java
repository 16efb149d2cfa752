// Stand-in for Play Services Vision's frame (not served by Maven Central).
package com.google.android.gms.vision;

public class Frame {
}
