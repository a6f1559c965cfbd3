// Stand-in for the ad SDK (not served by any registry here): an ad that a listener hears about.
package com.google.ads;

public interface Ad {
}
