// Stand-in for the DialogPlus-like bottom-sheet library (obfuscated package com.e.a, not served):
// listener for clicks on the views of the header, footer and view-holder content.
package com.e.a;

import android.view.View;

public interface l {
    void onClick(b_2 dialog, View view);
}
