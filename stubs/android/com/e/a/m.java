// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// listener told when the dialog has been dismissed (the app only passes null).
package com.e.a;

public interface m {
    void onDismiss(b_2 dialog);
}
