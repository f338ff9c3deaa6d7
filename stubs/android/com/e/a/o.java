// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// listener for a click on a list row; gets the adapter item, the row view and its position.
package com.e.a;

import android.view.View;

public interface o {
    void a(b_2 dialog, Object item, View view, int position);
}
