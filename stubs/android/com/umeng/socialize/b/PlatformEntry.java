// Stand-in for the UMeng social share SDK (not served): descriptor of a share platform, as
// returned by c_2.a(); field f is the platform itself.
package com.umeng.socialize.b;

public final class PlatformEntry {

    /** The platform this descriptor is for. */
    public final c_2 f;

    PlatformEntry(c_2 platform) {
        this.f = platform;
    }
}
