// Stand-in for the MaterialDialogs library (not served in the form this app calls): the light or
// dark colour scheme of a MaterialDialog.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
