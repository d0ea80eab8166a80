// Stand-in for Google's mobile ads SDK, which is not served here: only what MainActivity calls, no network.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
