/* Stand-in for the ads SDK's error (the SDK is not served here). */
package com.google.android.gms.ads;

public class AdError {
}
