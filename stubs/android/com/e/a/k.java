// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// listener told when the dialog is cancelled (back key or a touch on the overlay).
package com.e.a;

public interface k {
    void onCancel(b_2 dialog);
}
