// Stand-in for the UMeng social share SDK (not served): the share platform enum
// (obfuscated name). a() gives the platform's descriptor, whose field f is the platform.
package com.umeng.socialize.b;

public enum c_2 {
    WEIXIN,
    WEIXIN_CIRCLE,
    SMS;

    private final PlatformEntry entry = new PlatformEntry(this);

    /** The descriptor of this platform. */
    public PlatformEntry a() {
        return entry;
    }
}
